/*
 * Builds app-wide services from their dependencies: the installation identity from stored
 * preferences, the analytics recorder, and notification settings that combine shared-preference
 * privacy flags with the Airship wrapper.
 */
package app.di3

import airship.AirshipWrapper
import airship.PrivacyPreferences
import analytics.AppComponent
import analytics2.AnalyticsRecorder
import analytics2.AnalyticsTracker
import android.content.Context
import identity.InstallationId
import notifications.NotificationSettings
import userprefs.UserPrefManager

class AppModule {

    fun provideUserIdentity(userPrefManager: UserPrefManager): InstallationId {
        // A missing stored id becomes an empty string, so an InstallationId is still created.
        val id = userPrefManager.getInstallationId() ?: ""
        return InstallationId(id)
    }

    fun provideAnalyticsRecorder(analyticsModule: AppComponent): AnalyticsRecorder =
        AnalyticsTracker(analyticsModule)

    fun provideNotificationSettings(context: Context, airshipWrapper: AirshipWrapper): NotificationSettings =
        PushNotificationSettings(PrivacyPreferences.SharedPrefsPrivacyPreferences(context), airshipWrapper)

    fun provideUserPrefManager(context: Context): UserPrefManager = UserPrefManager(context)
}
