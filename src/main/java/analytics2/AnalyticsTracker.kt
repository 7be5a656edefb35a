/*
 * Implements AnalyticsRecorder by forwarding each call to one of three trackers (subscription,
 * screen or consent) obtained from the AppComponent. The class keeps no state of its own, so any
 * required call order, such as pausing before resuming, is whatever those trackers enforce.
 */
package analytics2

import analytics.AppComponent

/**
 * Each method asks the component for its tracker again on every call rather than holding one, so
 * it uses whatever instance the component returns at that moment.
 */
class AnalyticsTracker(private val analytics: AppComponent) : AnalyticsRecorder {
    override fun startTracking() = analytics.getSubscriptionTracker().startTracking()
    override fun stopTracking() = analytics.getSubscriptionTracker().stopTracking()
    override fun pauseTracking() = analytics.getSubscriptionTracker().pauseTracking()
    override fun resumeTracking() = analytics.getSubscriptionTracker().resumeTracking()
    override fun flushTracking() = analytics.getSubscriptionTracker().flushTracking()
    override fun clearTracking() = analytics.getSubscriptionTracker().clearTracking()
    override fun enableTracking() = analytics.getSubscriptionTracker().enableTracking()
    override fun disableTracking() = analytics.getSubscriptionTracker().disableTracking()

    /**
     * User identity calls go to the subscription tracker, while screen views, custom events and
     * crashes go to the screen tracker.
     */
    override fun identifyUser() = analytics.getSubscriptionTracker().identifyUser()
    override fun resetUser() = analytics.getSubscriptionTracker().resetUser()
    override fun trackCustomEvent() = analytics.getScreenTracker().trackCustomEvent()
    override fun trackScreenView() = analytics.getScreenTracker().trackScreenView()
    override fun trackError() = analytics.getSubscriptionTracker().trackError()
    override fun trackPurchase() = analytics.getConsentTracker().trackPurchase()
    override fun trackSession() = analytics.getSubscriptionTracker().trackPurchase()
    override fun trackCrash() = analytics.getScreenTracker().trackCrash()
}
