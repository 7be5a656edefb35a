package auth.sso.loginradius

import app.social.ErrorMapper
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import sso.SsoResult
import io.reactivex.Observable

/**
 * Triggers a resend of the LoginRadius email verification link.
 */
class ResendVerificationService {

    /**
     * Sends a resend-verification-email request to the LoginRadius API for [email].
     *
     * A single-field [com.google.gson.JsonObject] body `{"email": "<address>"}` is built
     * and passed to the SDK's `resendEmailVerification` call.
     *
     * @param email The email address to receive the verification link.
     * @param errorMapper Converts SDK [Throwable]s to [domain.ApiError].
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [Unit]: Success when the call succeeds, or Failure with a mapped error.
     */
    fun resendEmailVerification(email: String, errorMapper: ErrorMapper): Observable<SsoResult<Unit>> {
        // Built once per call and shared by every subscription. The key is lowercase "email".
        val body = JsonObject()
        body.addProperty("email", email)
        return Observable.create { emitter ->
            AuthenticationAPI().resendEmailVerification(QueryParams(), body, object : AsyncHandler<RegisterResponse> {
                // Success carries nothing from the response. Neither branch calls onComplete, so
                // the stream stays open after its single item.
                override fun onSuccess(data: RegisterResponse) {
                    emitter.onNext(SsoResult.success(Unit))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
    }
}
