package auth.sso.loginradius

import android.net.Uri
import app.auth.sso.SsoConfig
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import sso.SsoResult
import io.reactivex.Observable

/**
 * Produces a SOTT required by LoginRadius registration.
 *
 * Unlike other services in this package, this class does not use the LRAuth SDK;
 * it calls the LoginRadius REST endpoint through [LoginRadiusRemoteService.Endpoints].
 */
class SottProvider(private val ssoConfig: SsoConfig, private val remoteService: LoginRadiusRemoteService.Endpoints) {

    /**
     * Calls the LoginRadius SOTT generation endpoint using the app's API key and secret
     * from [ssoConfig].
     *
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [String]: Success with the raw SOTT.
     */
    fun generateSott(): Observable<SsoResult<String>> {
        // Key and secret are read from ssoConfig on each call. Only the success path is wrapped
        // here; any error from remoteService reaches subscribers as an Rx error, not as an
        // SsoResult failure.
        return remoteService.generateSott(buildSottUrl(), ssoConfig.apiKey, ssoConfig.apiSecret).map { response -> sottResult(response.getSott()) }
    }

    /**
     * Wraps the SOTT string from the API response body in a success result.
     */
    private fun sottResult(sott: String): SsoResult<String> {
        return SsoResult.success(sott)
    }

    /**
     * Builds the full URL for the LoginRadius SOTT generation endpoint.
     *
     * Example output: `https://api.loginradius.com/identity/v2/manage/account/sott`.
     */
    private fun buildSottUrl(): String {
        // appendPath adds encoded segments after the trailing slash, giving
        // ".../identity/v2/manage/account/sott".
        return Uri.parse("https://api.loginradius.com/identity/v2/")
                .buildUpon()
                .appendPath("manage")
                .appendPath("account")
                .appendPath("sott")
                .toString()
    }
}
