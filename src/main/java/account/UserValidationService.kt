package account

import io.reactivex.Single
import sso.SsoResult
import sso.UserInfo

/**
 * Checks the stored user with the sign-in service.
 */
interface UserValidationService {
    fun validateUser(): Single<SsoResult<UserInfo>>
}
