package remoteconfig

import android.content.Context
import android.content.SharedPreferences

/**
 * Local overrides of the remote flags, set from the developer options. The overrides apply only
 * while they are enabled; both are kept in the app's preferences.
 */
class RemoteConfig2(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The overridden value of the flag named key; false when it was never set.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(OVERRIDE_PREFIX + key, false)

    fun isEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, false)

    fun setOverride(key: String, value: Boolean) {
        preferences.edit().putBoolean(OVERRIDE_PREFIX + key, value).apply()
    }

    fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "remote_config_overrides"
        const val KEY_ENABLED = "overrides_enabled"
        const val OVERRIDE_PREFIX = "override_"
    }
}
