/*
 * Stores the notification switch in two places: the privacy preferences and the Airship push
 * setting. Setting it writes the preference first and then Airship. Reading it checks only the
 * stored preference.
 */
package app.di3

import airship.AirshipWrapper
import airship.PrivacyPreferences
import logging.Logger
import notifications.NotificationSettings

class PushNotificationSettings(
    private val privacyPrefs: PrivacyPreferences,
    private val urbanAirship: AirshipWrapper
) : NotificationSettings {

    override fun setNotificationsEnabled(enabled: Boolean) {
        Logger.log("Notifications enabled=%s", enabled)
        privacyPrefs.setNotificationsEnabled(enabled)
        urbanAirship.setPushEnabled(enabled)
    }

    override fun isNotificationsEnabled(): Boolean {
        return privacyPrefs.isNotificationsEnabled()
    }
}
