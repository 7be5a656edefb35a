package auth.sso.loginradius

import app.social.ErrorMapper
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import sso.SsoResult
import io.reactivex.Observable

/**
 * Updates a user's username on the LoginRadius identity service.
 *
 * The authenticated user's access token is required to perform the update.
 *
 * @property errorMapper Converts SDK [Throwable]s to [domain.ApiError].
 */
class UsernameUpdater(private val errorMapper: ErrorMapper) {

    /**
     * Sends an update-username request to the LoginRadius API.
     *
     * The access token identifies the user whose username will be changed. [nickname]
     * is set as the `username` query parameter on the SDK call.
     *
     * Both the success and failure branches call `onComplete` after emitting, so the
     * stream does not remain open.
     *
     * @param accessToken The LoginRadius access token for the authenticated user.
     * @param nickname The new username to set on the identity.
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [Boolean]: Success(true) when the call succeeds, or Failure with a mapped error.
     */
    fun updateUsername(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> {
        // nickname is not checked for blank here, unlike in UsernameChecker, so any value is sent.
        val params = QueryParams()
        params.setAccess_token(accessToken)
        params.setUsername(nickname)
        return Observable.create { emitter ->
            AuthenticationAPI().updateUsername(params, object : AsyncHandler<UpdateResponse> {
                override fun onSuccess(data: UpdateResponse) {
                    // onNext must come before onComplete, because the emitter drops items sent
                    // after completion.
                    emitter.onNext(SsoResult.success(true))
                    emitter.onComplete()
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    // Failures are emitted as items and never through onError, so this stream
                    // always completes normally.
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                    emitter.onComplete()
                }
            })
        }
    }
}
