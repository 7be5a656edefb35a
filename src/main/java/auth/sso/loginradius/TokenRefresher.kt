package auth.sso.loginradius

import android.net.Uri
import app.login.SessionManager
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import sso.ApiError
import sso.SsoResult
import io.reactivex.Single
import remote.RefreshTokenResponse
import retrofit2.Response

/**
 * Requests a new access and refresh token pair from the LoginRadius token endpoint.
 *
 * This call requires the stored refresh token. The API key and secret are passed in by
 * the caller.
 */
class TokenRefresher(private val ssoTokenUtil: SessionManager, private val remoteService: LoginRadiusRemoteService.Endpoints) {

    /**
     * Calls the LoginRadius token refresh endpoint and maps the response to a token pair.
     *
     * The current refresh token is read from [ssoTokenUtil] once, when this method is called.
     *
     * @param apiKey LoginRadius API key.
     * @param apiSecret LoginRadius API secret.
     * @return A [Single] that emits a [domain.SsoResult] of type
     * [Pair]: Success with `Pair<access, refresh>`, or Failure with a generic
     * [domain.ApiError] if the body is null.
     */
    fun refreshToken(apiKey: String, apiSecret: String): Single<SsoResult<Pair<String, String>>> {
        val url = refreshUrl()
        // The token is captured in this val before the request is built, so every subscription to
        // the returned stream sends this same value.
        val refreshToken = ssoTokenUtil.observeRefreshToken().blockingFirst()
        return remoteService.refreshToken(url, refreshToken, apiKey, apiSecret).map { mapRefreshResponse(it) }
    }

    /**
     * Extracts the token body from a Retrofit [Response] and wraps the result in [domain.SsoResult].
     *
     * @param response The Retrofit response containing the token body.
     * @return The [domain.SsoResult] from [toRefreshResult].
     */
    private fun mapRefreshResponse(response: Response<RefreshTokenResponse>): SsoResult<Pair<String, String>> {
        // Retrofit gives a null body for non-2xx responses. HTTP errors therefore reach
        // toRefreshResult as null and become a failure result, not an Rx error.
        return toRefreshResult(response.body())
    }

    /**
     * Converts the raw [RefreshTokenResponse] body to a [domain.SsoResult].
     *
     * @param response The parsed refresh token body, or null if the body was absent.
     * @return Success with `Pair<access, refresh>` if non-null, or a Failure with an empty
     * [domain.ApiError] if the body is null.
     */
    private fun toRefreshResult(response: RefreshTokenResponse?): SsoResult<Pair<String, String>> {
        return if (response != null) {
            // Callers depend on this order: first is the access token, second the refresh token.
            SsoResult.success(Pair<String, String>(response.getAccessToken(), response.getRefreshToken()))
        } else {
            // Code 0 with no message or field, so the HTTP status and error body are lost.
            SsoResult.failure(ApiError.ErrorBuilder(0).build())
        }
    }

    /**
     * Builds the LoginRadius token refresh endpoint URL
     * `identity/v2/manage/account/access_token/refresh`.
     */
    private fun refreshUrl(): String {
        // Appends four segments, giving ".../identity/v2/manage/account/access_token/refresh".
        return Uri.parse("https://api.loginradius.com/identity/v2/")
                .buildUpon()
                .appendPath("manage")
                .appendPath("account")
                .appendPath("access_token")
                .appendPath("refresh")
                .toString()
    }
}
