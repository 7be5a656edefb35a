package account

import io.reactivex.Single
import sso.SsoResult

/**
 * Gets a new access token and refresh token, in that order.
 */
interface RefreshTokenService {
    fun refreshTokenRequest(): Single<SsoResult<Pair<String, String>>>
}
