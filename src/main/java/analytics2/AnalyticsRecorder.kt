package analytics2

/**
 * Records the app's tracking lifecycle, user and event calls; AnalyticsTracker hands each one to
 * the matching tracker of AppComponent.
 */
interface AnalyticsRecorder {
    fun startTracking()
    fun stopTracking()
    fun pauseTracking()
    fun resumeTracking()
    fun flushTracking()
    fun clearTracking()
    fun enableTracking()
    fun disableTracking()

    fun identifyUser()
    fun resetUser()

    fun trackCustomEvent()
    fun trackScreenView()
    fun trackError()
    fun trackPurchase()
    fun trackSession()
    fun trackCrash()

    // The account and feedback screens' events. Those the app has a Firebase event for go through
    // the call above that AnalyticsTracker hands to the my-account tracker (SettingsTracker),
    // whose default in AppComponent.SubscriptionTracker logs that event; the others log nothing.
    fun trackTermsOfUse() = startTracking()
    fun trackPrivacy() = stopTracking()
    fun trackCookies() = pauseTracking()
    fun trackNotificationsToggle() = resumeTracking()
    fun trackEditProfile() = flushTracking()
    fun trackContactSupport() = clearTracking()
    fun trackAppEmailFeedback() = enableTracking()
    fun trackCommentingEmailFeedback() = disableTracking()
    fun trackSupportClick() = identifyUser()
    fun trackReportClick() = resetUser()
    fun trackHelpCentre() {}
    fun trackChangePassword() {}
    fun trackDeleteAccount() {}
    fun trackSignOut() {}
    fun trackAccountSettings() {}
    fun trackNotificationsSettings() {}
}
