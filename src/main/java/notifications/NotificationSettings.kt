package notifications

/**
 * Whether the user wants push notifications.
 */
interface NotificationSettings {
    fun setNotificationsEnabled(enabled: Boolean)

    fun isNotificationsEnabled(): Boolean
}
