package auth.sso.loginradius

import app.auth.sso.SsoConfig
import app.social.ErrorMapper
import app.social.RegistrationData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import consent.ConsentForms
import sso.SsoResult
import sso.UserInfo
import io.reactivex.Observable
import mapper.RegisterMapper

/**
 * Registers a new user account with the LoginRadius identity service.
 *
 * This class builds the JSON registration body, which encodes consent flags, custom field
 * mappings and the registration source, and maps the API response to the common
 * [domain.UserInfo] model.
 */
class RegistrationService(

    /**
     * SSO configuration providing the app domain URL embedded in the `CustomRegistrationSource`
     * field of every registration request.
     */
    private val ssoConfig: SsoConfig) {

    /**
     * Sends the registration request to the LoginRadius API and maps the response.
     *
     * The full request body is built by [buildRegistrationBody] using the consent decisions
     * and user-supplied fields. On success a [domain.UserInfo] is constructed by
     * [mapper.RegisterMapper] from the locally held [RegistrationData].
     *
     * @param sott SOTT token required by the LoginRadius registration call.
     * @param consentForms Consent flags included in the request body.
     * @param registrationData User-supplied first name, last name, email, and password.
     * @param errorMapper Converts SDK [Throwable]s to [domain.ApiError].
     * @param registerMapper Maps [RegistrationData] to a common [domain.UserInfo].
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [domain.UserInfo]: Success with the registered user, or Failure with a mapped error.
     */
    fun register(sott: String, consentForms: ConsentForms, registrationData: RegistrationData, errorMapper: ErrorMapper, registerMapper: RegisterMapper<RegistrationData>): Observable<SsoResult<UserInfo>> {
        // The body is built inside create, so it is rebuilt on every subscription from whatever
        // consentForms and registrationData hold at that moment.
        return Observable.create { emitter ->
            val registerBody = buildRegistrationBody(consentForms, registrationData)
            AuthenticationAPI().register(QueryParams(), sott, registerBody, object : AsyncHandler<RegisterResponse> {
                override fun onSuccess(data: RegisterResponse) {
                    // RegisterResponse is ignored. The UserInfo is built only from the data that
                    // was sent, so nothing from the response reaches the result.
                    emitter.onNext(SsoResult.success(registerMapper.map(registrationData)))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
    }

    /**
     * Constructs the JSON request body expected by the LoginRadius registration endpoint.
     *
     * The body has these sections:
     * * `Email`, `firstname`, `lastname`, `password` — core identity fields.
     * * `Consents` — an array of consent events (`Events`) and a set of
     * accepted consent option IDs (`Data`).
     * * `CustomFields` — a single `CustomRegistrationSource` string tagging the
     * registration origin as the Android app domain.
     *
     * @param consentForms Consent events and accepted consent IDs.
     * @param data User-supplied registration details.
     * @return A [JsonObject] ready to pass as the body of the register call.
     */
    private fun buildRegistrationBody(consentForms: ConsentForms, data: RegistrationData): JsonObject {
        val emailArray = JsonArray()
        val primaryEmailEntry = JsonObject()
        // Email is always an array holding exactly one "Primary" entry.
        primaryEmailEntry.addProperty("Type", "Primary")
        primaryEmailEntry.addProperty("Value", data.getEmail())
        emailArray.add(primaryEmailEntry)
        val registerParent = JsonObject()
        registerParent.addProperty("firstname", data.getFirstName())
        registerParent.addProperty("lastname", data.getLastName())
        registerParent.addProperty("password", data.getPassword())
        registerParent.add("Email", emailArray)
        // With no events or no option IDs, the matching array is sent empty rather than left out.
        val consentEventsArray = JsonArray()
        for (event in consentForms.getEvents()) {
            val consentEventJsonObj = JsonObject()
            consentEventJsonObj.addProperty("Event", event.getEvent())
            consentEventJsonObj.addProperty("IsCustom", event.isCustom())
            consentEventsArray.add(consentEventJsonObj)
        }
        val consentOptionsArray = JsonArray()
        for (id in consentForms.getOptionIds()) {
            val consentOptionJsonObj = JsonObject()
            consentOptionJsonObj.addProperty("ConsentOptionId", id)
            // Every listed ID is sent as accepted, with the string "true" rather than a JSON
            // boolean. Options not listed are not sent at all, and duplicate IDs produce duplicate
            // entries.
            consentOptionJsonObj.addProperty("IsAccepted", "true")
            consentOptionsArray.add(consentOptionJsonObj)
        }
        val consentRegisterJsonObj = JsonObject()
        consentRegisterJsonObj.add("Events", consentEventsArray)
        consentRegisterJsonObj.add("Data", consentOptionsArray)
        val customFields = JsonObject()
        customFields.addProperty("CustomRegistrationSource", "android://" + ssoConfig.appDomainUrl)
        registerParent.add("Consents", consentRegisterJsonObj)
        registerParent.add("CustomFields", customFields)
        return registerParent
    }
}
