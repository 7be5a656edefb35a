package registration

import io.reactivex.Observable
import login.FormField
import sso.SsoResult
import sso.UserInfo

/**
 * Registers an account from the sign-up form's values, by field name.
 */
interface RegisterAdapter {
    fun register(values: Map<String, FormField>): Observable<SsoResult<UserInfo>>
}
