package app.welnelin

import android.content.Context
import android.content.SharedPreferences

class FeatureDiscoveryPrefs(context: Context) {

    /**
     * SharedPreferences is opened on first access, not at construction.
     */
    private val sharedPreferencesLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val preferences: SharedPreferences
        get() = sharedPreferencesLazy.value

    var lastShownTime: Long
        get() = preferences.getLong(KEY_TIMESTAMP, 0L)
        set(time) {
            preferences.edit().putLong(KEY_TIMESTAMP, time).apply()
        }

    private fun setEnabled(featureId: Int, enabled: Boolean) {
        // The key is the decimal id, e.g. feature 3 is stored under "3".
        preferences.edit().putBoolean(featureId.toString(), enabled).apply()
    }

    /**
     * Checks if a feature is enabled (default is true).
     *
     * @param featureId the `featureId`
     * @return `true` if the `featureId` id isn't associated to a value or that value
     * is true; false otherwise.
     */
    fun isEnabled(featureId: Int): Boolean {
        // A feature with no stored value counts as enabled.
        return preferences.getBoolean(featureId.toString(), true)
    }

    fun disable(featureId: Int) {
        this.setEnabled(featureId, false)
    }

    fun enable(featureId: Int) {
        this.setEnabled(featureId, true)
    }

    companion object {
        private const val PREFS_NAME = "feature_discovery_prefs"
        private const val KEY_TIMESTAMP = "key_timestamp"
    }
}
