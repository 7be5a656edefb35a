package account

import android.content.Context

/**
 * Keeps sign-in notices to show the user later.
 */
interface SsoNoticeStorage {
    fun add(message: String?)

    /** Whether a notice waits to be shown. */
    fun shouldShowNotice(): Boolean

    /** The waiting notice (empty if none waits); it is taken out, so it is shown once. */
    fun getNotice(): String

    /**
     * Keeps the latest notice in the app's preferences, where it waits to be shown.
     */
    class Impl(context: Context) : SsoNoticeStorage {
        private val preferences = context.getSharedPreferences("sso_notices", Context.MODE_PRIVATE)

        override fun add(message: String?) {
            preferences.edit().putString("notice", message).apply()
        }

        override fun shouldShowNotice(): Boolean = preferences.contains("notice")

        override fun getNotice(): String {
            val notice = preferences.getString("notice", null).orEmpty()
            preferences.edit().remove("notice").apply()
            return notice
        }
    }
}
