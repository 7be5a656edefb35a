/*
 * Reads and writes the app's per-user values in one private shared-preferences file: the
 * installation id, the first-launch and tutorial-seen flags and the text scale adjustment. Each
 * setter writes with apply(), so reads through this object see the change at once while the disk
 * write happens in the background.
 */
package userprefs

import android.content.Context
import android.content.SharedPreferences
import common.ScaleMetrics

/**
 * The user's app preferences, kept in shared preferences.
 */
class UserPrefManager(context: Context) : ScaleMetrics {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * True until setFirstLaunchDone has stored false, so a fresh install with no stored key reads
     * as a first launch.
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean(KEY_FIRST_LAUNCH, true)

    override fun hasInstallationId(): Boolean = prefs.contains(KEY_INSTALLATION_ID)

    /**
     * Empty until an installation id has been stored.
     */
    override fun getInstallationId(): String = prefs.getString(KEY_INSTALLATION_ID, null) ?: ""

    override fun setInstallationId(installationId: String) {
        prefs.edit().putString(KEY_INSTALLATION_ID, installationId).apply()
    }

    /**
     * 0 when no adjustment has been stored.
     */
    override fun getScaleAdjustment(): Int = prefs.getInt(KEY_SCALE_ADJUSTMENT, 0)

    override fun setScaleAdjustment(adjustment: Int) {
        prefs.edit().putInt(KEY_SCALE_ADJUSTMENT, adjustment).apply()
    }

    override fun setFirstLaunchDone() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply()
    }

    override fun hasSeenTutorial(): Boolean = prefs.getBoolean(KEY_TUTORIAL_SEEN, false)

    override fun markTutorialSeen() {
        prefs.edit().putBoolean(KEY_TUTORIAL_SEEN, true).apply()
    }

    companion object {
        private const val PREFS_NAME = "user_prefs"
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_SCALE_ADJUSTMENT = "scale_adjustment"
        private const val KEY_TUTORIAL_SEEN = "tutorial_seen"
    }
}
