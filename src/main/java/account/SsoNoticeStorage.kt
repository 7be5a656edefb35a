package account

/**
 * Keeps sign-in notices to show the user later.
 */
interface SsoNoticeStorage {
    fun add(message: String?)
}
