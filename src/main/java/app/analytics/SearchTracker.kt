/*
 * Sends share callbacks to Firebase as one event each; only trackShareTarget carries an argument.
 */
package app.analytics

import analytics.AppComponent

class SearchTracker constructor(
    private val firebaseAnalyticsManager: AnalyticsTracker
) : AppComponent.ShareTracker {

    override fun trackShareOpened() {
        firebaseAnalyticsManager.logMyNewsShortcutOpened()
    }

    /**
     * A null target throws NullPointerException before Firebase is called.
     */
    override fun trackShareTarget(target: String?) {
        firebaseAnalyticsManager.logTopicShortcutOpened(target!!)
    }

    override fun trackShareCancelled() {
        firebaseAnalyticsManager.logBookmarksShortcutOpened()
    }

    override fun trackShareCompleted() {
        firebaseAnalyticsManager.logDiscoverShortcutOpened()
    }
}
