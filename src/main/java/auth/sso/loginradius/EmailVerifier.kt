package auth.sso.loginradius

import app.auth.sso.SsoConfig
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.ProfileMapper
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.VerifyEmailResponse
import sso.SsoResult
import sso.UserInfo
import io.reactivex.Observable

/**
 * Finalises email verification for a newly registered account.
 *
 * This class calls the LoginRadius `verifyEmail` endpoint with the verification token and,
 * on success, persists the returned access and refresh tokens.
 *
 * @property ssoConfig Used to retrieve the publication name for mapping the profile.
 * @property ssoTokenUtil Stores the tokens returned by the verification response.
 */
class EmailVerifier(private val ssoConfig: SsoConfig, private val ssoTokenUtil: SessionManager) {

    /**
     * Calls the LoginRadius verifyEmail endpoint with [verifyToken].
     *
     * On success the access and refresh tokens are saved before mapping the profile.
     *
     * @param verifyToken The verification token, sent as `vtoken`.
     * @param errorMapper Converts SDK [Throwable]s to [domain.ApiError].
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [domain.UserInfo]: Success with the verified user, or Failure with a mapped error.
     */
    fun verifyEmail(verifyToken: String, errorMapper: ErrorMapper): Observable<SsoResult<UserInfo>> {
        val queryParams = QueryParams()
        queryParams.setVtoken(verifyToken)
        // Read once per call, outside create, so every subscription maps with the same publication
        // name.
        val publicationName = ssoConfig.publicationName
        return Observable.create { emitter ->
            AuthenticationAPI().verifyEmail(queryParams, object : AsyncHandler<VerifyEmailResponse> {
                override fun onSuccess(data: VerifyEmailResponse) {
                    val access = data.getData().getAccessToken()
                    val refresh = data.getData().getRefreshToken()
                    // Tokens are stored before the profile is read, so they stay saved even if
                    // profile mapping throws.
                    storeTokens(access, refresh)

                    val profile = data.getData().getProfile()
                    emitter.onNext(SsoResult.success(ProfileMapper.map(profile, publicationName)))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    // Nothing is stored on failure, so any previously saved tokens remain in
                    // place.
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
    }

    /**
     * Writes the access and refresh tokens from the verification response to [ssoTokenUtil].
     *
     * @param access The LoginRadius access token from the verification response.
     * @param refresh The LoginRadius refresh token from the verification response.
     */
    private fun storeTokens(access: String, refresh: String) {
        // These are two separate writes. Between them, the new access token sits alongside the old
        // refresh token.
        ssoTokenUtil.saveLoginToken(token = access)
        ssoTokenUtil.updateRefreshToken(refreshToken = refresh)
    }
}
