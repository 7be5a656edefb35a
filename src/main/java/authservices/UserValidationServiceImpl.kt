package authservices

import account.UserValidationService
import app.auth.sso.AuthService
import io.reactivex.Single
import sso.SsoResult
import sso.UserInfo

/**
 * Checks the stored user by signing in again with the stored access token.
 */
class UserValidationServiceImpl(private val loginRadius: AuthService) : UserValidationService {

    override fun validateUser(): Single<SsoResult<UserInfo>> = loginRadius.loginWithStoredToken()
}
