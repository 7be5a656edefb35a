/*
 * Stores the user's notification choice as one boolean in a private SharedPreferences file. A
 * value that was never written reads as enabled.
 */
package airship

import android.content.Context
import android.content.SharedPreferences

interface PrivacyPreferences {
  fun setNotificationsEnabled(enabled: Boolean)
  fun isNotificationsEnabled(): Boolean

  class SharedPrefsPrivacyPreferences(context: Context) : PrivacyPreferences {

    private val prefs: SharedPreferences = context.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE)

    companion object {
      private const val KEY_NOTIFICATIONS_ENABLED = "KEY_NOTIFICATIONS_ENABLED"
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
      // apply writes to disk in the background and returns at once, but reads made later in this
      // process already see the new value.
      prefs.edit()
        .putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled)
        .apply()
    }

    override fun isNotificationsEnabled(): Boolean =
      prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)
  }
}
