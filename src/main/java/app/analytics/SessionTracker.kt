/*
 * Forwards the four consent callbacks to Firebase, each as a single event with no arguments, and
 * keeps no state between calls.
 */
package app.analytics

import analytics.AppComponent

class SessionTracker constructor(
    private val firebaseAnalyticsManager: AnalyticsTracker
) : AppComponent.ConsentTracker {

    override fun acceptConsent() {
        firebaseAnalyticsManager.logDefaultModeSelected()
    }

    override fun rejectConsent() {
        firebaseAnalyticsManager.logDarkModeSelected()
    }

    override fun revokeConsent() {
        firebaseAnalyticsManager.logThemePickerOpened()
    }

    override fun updateConsent() {
        firebaseAnalyticsManager.logLightModeSelected()
    }
}
