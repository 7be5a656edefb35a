/*
 * Wraps the sign-in SDK's callback-based forgot-password call in an RxJava Observable, moves it
 * onto the app's schedulers and passes each result to the caller's callback.
 */
package authservices

import account.ForgotPasswordService
import android.annotation.SuppressLint
import app.social.ErrorMapper
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import io.reactivex.Observable
import password.ForgotPasswordCallback
import schedulers.SchedulerProvider
import sso.SsoResult

/**
 * Asks the sign-in service to send a password reset email; the callback gets success(true) or
 * the mapped error.
 */
class ForgotPasswordServiceImpl(
    private val schedulerProvider: SchedulerProvider,
    private val errorMapper: ErrorMapper
) : ForgotPasswordService {

    /**
     * The subscription is not kept, so nothing here can cancel the request once it starts.
     */
    @SuppressLint("CheckResult")
    override fun sendPasswordReset(email: String, forgotPasswordCallback: ForgotPasswordCallback) {
        val body = JsonObject()
        // The request body is a JSON object with a single "email" property.
        body.addProperty("email", email)
        // Observable.create is lazy: the SDK request starts only when subscribe below runs.
        Observable.create<SsoResult<Boolean>> { emitter ->
            AuthenticationAPI().forgotPassword(QueryParams(), body, object : AsyncHandler<UpdateResponse> {
                override fun onSuccess(data: UpdateResponse) {
                    emitter.onNext(SsoResult.success(true))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    // The SDK's error code string is not used; only the Throwable is mapped.
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
            .compose(schedulerProvider.schedulers<SsoResult<Boolean>>())
            .subscribe { forgotPasswordCallback.onResult(it) }
    }
}
