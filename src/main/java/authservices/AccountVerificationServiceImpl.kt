/*
 * Passes verification requests straight to the sign-in service, returning its streams unchanged.
 */
package authservices

import account.AccountVerificationService
import app.auth.sso.AuthService
import io.reactivex.Observable
import sso.SsoResult
import sso.UserInfo

/**
 * Verifies accounts and sends verification emails through the sign-in service.
 */
class AccountVerificationServiceImpl(private val loginRadius: AuthService) : AccountVerificationService {

    override fun verifyAccount(token: String): Observable<SsoResult<UserInfo>> = loginRadius.verifyAccount(token)

    /**
     * The email goes to the service's checkEmail call; its SsoResult<Unit> is returned as is.
     */
    override fun sendVerificationEmail(email: String): Observable<SsoResult<Unit>> = loginRadius.checkEmail(email)
}
