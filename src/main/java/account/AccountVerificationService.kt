/*
 * Checks a verification token for the user's info, and sends verification emails to an address.
 */
package account

import io.reactivex.Observable
import sso.SsoResult
import sso.UserInfo

/**
 * Verifies an account's email address.
 */
interface AccountVerificationService {
    fun verifyAccount(token: String): Observable<SsoResult<UserInfo>>

    fun sendVerificationEmail(email: String): Observable<SsoResult<Unit>>
}
