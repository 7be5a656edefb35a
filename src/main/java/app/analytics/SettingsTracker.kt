/*
 * Maps the twelve subscription and purchase callbacks to Firebase events one to one. None takes an
 * argument, so each call yields exactly one event with no data attached. The tracker keeps no
 * state. Each override calls a different Firebase method, so every callback produces its own
 * distinct event.
 */
package app.analytics

import analytics.AppComponent

class SettingsTracker(private val firebaseAnalyticsManager: AnalyticsTracker) :
    AppComponent.SubscriptionTracker {

    override fun trackPaywallDismissed() {
        firebaseAnalyticsManager.logFeedbackAppOpened()
    }

    override fun trackPaywallShown() {
        firebaseAnalyticsManager.logMyPrivacyOpened()
    }

    override fun trackPurchaseFailure() {
        firebaseAnalyticsManager.logFeedbackOpened()
    }

    override fun trackPurchaseStart() {
        firebaseAnalyticsManager.logFeedbackCommentingOpened()
    }

    override fun trackPurchaseSuccess() {
        firebaseAnalyticsManager.logMyDetailsOpened()
    }

    override fun trackRestorePurchases() {
        firebaseAnalyticsManager.logDevOptionsOpened()
    }

    override fun trackSubscribeFailure() {
        firebaseAnalyticsManager.logPrivacyPolicyOpened()
    }

    override fun trackSubscribeStart() {
        firebaseAnalyticsManager.logFeedbackEditorialOpened()
    }

    override fun trackSubscribeSuccess() {
        firebaseAnalyticsManager.logFeedbackRulesOpened()
    }

    override fun trackSubscriptionCancel() {
        firebaseAnalyticsManager.logPrivacyNotificationToggled()
    }

    override fun trackTrialEnded() {
        firebaseAnalyticsManager.logShareAppClicked()
    }

    override fun trackTrialStarted() {
        firebaseAnalyticsManager.logTermsOpened()
    }
}
