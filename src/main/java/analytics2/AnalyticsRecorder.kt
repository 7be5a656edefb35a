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
}
