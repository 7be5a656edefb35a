package auth.sso.loginradius

import android.content.Context
import app.social.ErrorMapper
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import consent.ConsentForms
import io.reactivex.Observable
import retrofit2.HttpException
import sso.SsoResult

/**
 * Records a signed-in user's consents with the sign-in service.
 */
class ConsentUpdater(private val context: Context, private val remoteService: LoginRadiusRemoteService.Endpoints) {

    /**
     * Emits success(true) when the service took the consents, else a failure with its error.
     */
    fun updateConsents(apiKey: String, accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>> =
        remoteService.updateConsents("https://api.loginradius.com/identity/v2/auth/consent", apiKey, accessToken, consents)
            .map { response ->
                if (response.isSuccessful) {
                    SsoResult.success(true)
                } else {
                    SsoResult.failure(ErrorMapper(context).map(HttpException(response)))
                }
            }
}
