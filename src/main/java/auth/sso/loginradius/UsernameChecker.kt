package auth.sso.loginradius

import android.content.Context
import app.auth.R
import app.social.ErrorMapper
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.CheckAvailability
import sso.ApiError
import sso.SsoResult
import io.reactivex.Observable
import java.net.UnknownHostException

/**
 * Checks whether a username is already taken against the LoginRadius identity service.
 *
 * This class wraps the SDK's username availability call and converts the raw response
 * with [availabilityResult].
 */
class UsernameChecker {

    /**
     * Queries the LoginRadius service to determine whether [nickname] is available.
     *
     * If [nickname] is blank or null, a failure result with a localised error is emitted
     * immediately without a network call. For a non-blank nickname, the SDK's
     * `checkUsernameAvailability` callback is bridged into the [Observable]
     * created here.
     *
     * On [UnknownHostException] (offline), a "no connection" error is emitted instead of
     * the one produced by [errorMapper].
     *
     * @param nickname The username to check, or null.
     * @param errorMapper Converts SDK [Throwable]s to [domain.ApiError].
     * @param context Application context used to resolve error message string resources.
     * @return An [Observable] that emits a [domain.SsoResult] of type [Boolean]:
     * * Success(true) if the username is available.
     * * Failure(error -7) if the username is taken.
     * * Failure(error -7) if the nickname is null or blank.
     * * Failure(error -2) if the host cannot be resolved.
     * * Failure(mapped) on any other SDK error.
     */
    fun checkNickname(nickname: String?, errorMapper: ErrorMapper, context: Context): Observable<SsoResult<Boolean>> {
        // A null or blank nickname gets the same -7 code, message and "nickname" field as a taken
        // name, so callers cannot tell the two cases apart.
        if (nickname == null || nickname.isBlank()) {
            return Observable.just(SsoResult.failure(ApiError.ErrorBuilder(-7).withMessage(context.getString(R.string.trinity_mirror_error_exist_username)).withField("nickname").build()))
        }

        // Built once per checkNickname call and shared by every subscription to the returned
        // Observable.
        val params = QueryParams()
        params.setUsername(nickname)
        // The stream is cold, so each subscription starts a new SDK request. onComplete is never
        // called, so subscribers see one result and no completion.
        return Observable.create { emitter ->
            AuthenticationAPI().checkUsernameAvailability(params, object : AsyncHandler<CheckAvailability> {
                override fun onSuccess(data: CheckAvailability) {
                    emitter.onNext(availabilityResult(data, context))
                }

                // UnknownHostException is tested before errorMapper runs. Offline failures
                // therefore always get code -2 and a localised message with no field, never the
                // mapped error.
                override fun onFailure(throwable: Throwable, errorcode: String) {
                    val error = if (throwable is UnknownHostException) {
                        ApiError.ErrorBuilder(-2).withMessage(context.getString(R.string.trinity_mirror_error_no_connection)).build()
                    } else {
                        errorMapper.map(throwable)
                    }
                    emitter.onNext(SsoResult.failure(error))
                }
            })
        }
    }

    /**
     * Converts a LoginRadius [CheckAvailability] response into a [domain.SsoResult].
     *
     * LoginRadius sets `isExist = true` when the username is already registered, making
     * `isExist` the negation of "available".
     *
     * @param data The raw response from the LoginRadius `checkUsernameAvailability` call.
     * @param context Application context for resolving the localised "already taken" message.
     * @return [domain.SsoResult] success with `true` when available,
     * failure with error code -7 when taken.
     */
    private fun availabilityResult(data: CheckAvailability, context: Context): SsoResult<Boolean> {
        // isExist is true if username is already taken
        return if (!data.getIsExist()) {
            SsoResult.success(true)
        } else {
            SsoResult.failure(ApiError.ErrorBuilder(-7).withMessage(context.getString(R.string.trinity_mirror_error_exist_username)).withField("nickname").build())
        }
    }
}
