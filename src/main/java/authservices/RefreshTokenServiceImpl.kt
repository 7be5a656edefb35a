package authservices

import account.RefreshTokenService
import app.auth.sso.AuthService
import io.reactivex.Single
import sso.SsoResult

/**
 * Refreshes the session through the sign-in service: the new access token, then the refresh token.
 */
class RefreshTokenServiceImpl(private val loginRadius: AuthService) : RefreshTokenService {

    override fun refreshTokenRequest(): Single<SsoResult<Pair<String, String>>> = loginRadius.getSott()
}
