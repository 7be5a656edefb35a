/*
 * Stores one user profile as separate keys in a private preferences file. saveUser writes every
 * field, loadUser reads them back into a UserInfo, and clear wipes the file. isExpired does not
 * look at these keys: it asks the sign-in SDK's LoginUtil, so a stored profile can still count as
 * expired.
 */
package authservices

import account.ProfileStorage
import android.content.Context
import app.auth.R
import com.loginradius.androidsdk.resource.LoginUtil
import sso.ApiError
import sso.SsoResult
import sso.UserInfo

/**
 * Keeps the signed-in user's profile in the app's preferences. The session has expired once the
 * sign-in's access token is gone from the device.
 */
class ProfileStorageImpl(private val context: Context) : ProfileStorage {
    private val preferences = context.getSharedPreferences("sso_profile", Context.MODE_PRIVATE)

    /**
     * Only the id key is checked, so the other keys do not decide whether a user exists.
     */
    override fun hasUser(): Boolean = preferences.contains(KEY_ID)

    override fun loadUser(): SsoResult<UserInfo> {
        if (!hasUser()) {
            // With no stored id the result is a failure with code -40 and the no-user message, and
            // no third argument.
            return SsoResult.failure(ApiError(-40, context.getString(R.string.trinity_mirror_error_no_user), null))
        }
        // Any missing string key reads as "" through orEmpty, and a missing verified flag reads as
        // false.
        return SsoResult.success(
            UserInfo(
                preferences.getString(KEY_ID, null).orEmpty(),
                preferences.getString(KEY_NAME, null).orEmpty(),
                preferences.getString(KEY_FIRST_IDENTIFIER, null).orEmpty(),
                preferences.getString(KEY_SECOND_IDENTIFIER, null).orEmpty(),
                preferences.getBoolean(KEY_VERIFIED, false),
                firstName = preferences.getString(KEY_FIRST_NAME, null).orEmpty(),
                lastName = preferences.getString(KEY_LAST_NAME, null).orEmpty()
            )
        )
    }

    override fun saveUser(userInfo: UserInfo) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate loadUser already sees the new values.
        preferences.edit()
            .putString(KEY_ID, userInfo.id)
            .putString(KEY_NAME, userInfo.name)
            .putString(KEY_FIRST_IDENTIFIER, userInfo.firstIdentifier)
            .putString(KEY_SECOND_IDENTIFIER, userInfo.secondIdentifier)
            .putBoolean(KEY_VERIFIED, userInfo.isVerified())
            .putString(KEY_FIRST_NAME, userInfo.firstName)
            .putString(KEY_LAST_NAME, userInfo.lastName)
            .apply()
    }

    override fun isExpired(): Boolean = !LoginUtil(context).isLogin

    override fun clear() {
        // Removing every key, id included, makes hasUser false until the next saveUser.
        preferences.edit().clear().apply()
    }

    /**
     * Renaming a key leaves values saved under the old name unread.
     */
    private companion object {
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_FIRST_IDENTIFIER = "first_identifier"
        const val KEY_SECOND_IDENTIFIER = "second_identifier"
        const val KEY_VERIFIED = "verified"
        const val KEY_FIRST_NAME = "first_name"
        const val KEY_LAST_NAME = "last_name"
    }
}
