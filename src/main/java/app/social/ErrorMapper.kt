package app.social

import android.content.Context
import app.auth.R
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import sso.ApiError
import java.io.IOException

/**
 * Turns a failed sign-in call into an [ApiError]. The sign-in service describes an error as JSON
 * ({"ErrorCode": n, "Description": "..."}): the SDK in the failure's message, the REST API in the
 * response body. Its codes become the app's codes; a failure to reach it is "no connection", and
 * anything else is unexpected.
 */
class ErrorMapper(private val context: Context) {

    fun map(throwable: Throwable): ApiError {
        if (throwable is IOException) {
            return ApiError(-2, context.getString(R.string.trinity_mirror_error_no_connection), throwable)
        }
        val error = describe(throwable)
            ?: return ApiError(0, context.getString(R.string.trinity_mirror_error_unexpected), throwable)
        return ApiError(APP_CODES[error.optInt("ErrorCode")] ?: 0, error.optString("Description"), throwable)
    }

    private fun describe(throwable: Throwable): JSONObject? {
        val json = if (throwable is HttpException) {
            throwable.response()?.errorBody()?.string()
        } else {
            throwable.message
        }
        return try {
            json?.let { JSONObject(it) }?.takeIf { it.has("ErrorCode") }
        } catch (e: JSONException) {
            null
        }
    }

    private companion object {
        /** The sign-in service's error codes and the app's codes for them. */
        val APP_CODES = mapOf(
            905 to -41, // the access token has expired: the session is refreshed
            906 to -40, // the token is not valid
            936 to -26, // an account already uses the email
            938 to -9, // no account uses the email
            974 to -5, // the email is already verified
            1048 to -24, // wrong email or password
            1096 to -35, // a required field is missing
            1118 to -32, // the passwords do not match
            1134 to -8 // the username is taken
        )
    }
}
