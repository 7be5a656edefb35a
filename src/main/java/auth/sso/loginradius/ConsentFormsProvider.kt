package auth.sso.loginradius

import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import consent.ConsentForms
import io.reactivex.Observable

/**
 * Fetches the consents the site asks a new account for.
 */
class ConsentFormsProvider(private val remoteService: LoginRadiusRemoteService.Endpoints) {

    fun getConsentForms(apiKey: String): Observable<ConsentForms> =
        remoteService.consentForms("https://api.loginradius.com/identity/v2/manage/consent/forms", apiKey)
}
