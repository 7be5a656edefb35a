package auth.sso.loginradius

import app.auth.sso.SsoConfig
import app.social.ErrorMapper
import app.social.ProfileMapper
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.userprofile.Identity
import io.reactivex.Single
import sso.SsoResult
import sso.UserInfo

/**
 * Signs in with an access token: reads the profile of the account the token belongs to.
 */
class AccessTokenLogin(private val ssoConfig: SsoConfig, private val errorMapper: ErrorMapper) {

    /**
     * Emits the account's [UserInfo], or a failure with the mapped error (never an Rx error).
     */
    fun login(accessToken: String): Single<SsoResult<UserInfo>> {
        val params = QueryParams()
        params.setAccess_token(accessToken)
        return Single.create { emitter ->
            AuthenticationAPI().readAllUserProfile(params, object : AsyncHandler<Identity> {
                override fun onSuccess(data: Identity) {
                    emitter.onSuccess(SsoResult.success(ProfileMapper.map(data, ssoConfig.publicationName)))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onSuccess(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
    }
}
