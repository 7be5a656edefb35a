package auth.sso.loginradius

import app.social.ErrorMapper
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import sso.SsoResult
import io.reactivex.Observable

/**
 * Resets a user's password using a LoginRadius reset token.
 *
 * This class passes the token to the LoginRadius `resetPasswordByResetToken` call along
 * with the new password and confirmation.
 *
 * @property errorMapper Converts SDK [Throwable]s to [domain.ApiError].
 */
class PasswordResetService(private val errorMapper: ErrorMapper) {

    /**
     * Submits the new password and reset token to the LoginRadius API.
     *
     * @param resetToken The token from the password reset link.
     * @param newPassword The new password to set.
     * @param confirmPassword Confirmation of [newPassword]; sent as `confirmPassword` to the API.
     * @return An [Observable] that emits a [domain.SsoResult] of type
     * [Boolean]: Success(true) when the call succeeds, or Failure with a mapped error.
     */
    fun resetPassword(resetToken: String, newPassword: String, confirmPassword: String): Observable<SsoResult<Boolean>> {
        // newPassword and confirmPassword are not compared here; both go to the SDK as given. The
        // params are built once and reused by every subscription.
        val params = QueryParams()
        params.setResetToken(resetToken)
        params.setPassword(newPassword)
        params.setConfirmPassword(confirmPassword)
        return Observable.create { emitter ->
            AuthenticationAPI().resetPasswordByResetToken(params, object : AsyncHandler<UpdateResponse> {
                override fun onSuccess(data: UpdateResponse) {
                    // Success ignores UpdateResponse. Neither branch calls onComplete, so
                    // subscribers get one item and no completion.
                    emitter.onNext(SsoResult.success(true))
                }

                override fun onFailure(error: Throwable, errorcode: String) {
                    emitter.onNext(SsoResult.failure(errorMapper.map(error)))
                }
            })
        }
    }
}
