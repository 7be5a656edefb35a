package account

import android.content.Context

/**
 * Keeps sign-in notices to show the user later.
 */
interface SsoNoticeStorage {
    fun add(message: String?)

    /**
     * Keeps the latest notice in the app's preferences, where it waits to be shown.
     */
    class Impl(context: Context) : SsoNoticeStorage {
        private val preferences = context.getSharedPreferences("sso_notices", Context.MODE_PRIVATE)

        override fun add(message: String?) {
            preferences.edit().putString("notice", message).apply()
        }
    }
}
