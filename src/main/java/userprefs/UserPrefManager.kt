package userprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's app preferences, kept in shared preferences.
 */
class UserPrefManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null until an installation id has been stored.
     */
    fun getInstallationId(): String? = prefs.getString(KEY_INSTALLATION_ID, null)

    companion object {
        private const val PREFS_NAME = "user_prefs"
        private const val KEY_INSTALLATION_ID = "installation_id"
    }
}
