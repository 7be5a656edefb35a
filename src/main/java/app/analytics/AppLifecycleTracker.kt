/*
 * Forwards session-start and user-id events to a Google and a Firebase manager. Both are set
 * through the Builder, because the constructor is private, and build throws
 * UninitializedPropertyAccessException if either setter was skipped.
 */
package app.analytics

import analytics.AppComponent

class AppLifecycleTracker private constructor(
    private val googleAnalyticsManager: AnalyticsTracker2,
    private val firebaseAnalyticsManager: AnalyticsTracker
) :
    AppComponent.SessionTracker {

    class Builder {
        private lateinit var googleAnalyticsManager: AnalyticsTracker2
        private lateinit var firebaseAnalyticsManager: AnalyticsTracker

        fun build(): AppLifecycleTracker {
            val analyticsManager = AppLifecycleTracker(
                googleAnalyticsManager,
                firebaseAnalyticsManager
            )
            return analyticsManager
        }

        fun setFirebaseAnalyticsManager(firebaseAnalyticsManager: AnalyticsTracker): Builder {
            this.firebaseAnalyticsManager = firebaseAnalyticsManager
            return this
        }

        fun setGoogleAnalyticsManager(googleAnalyticsManager: AnalyticsTracker2): Builder {
            this.googleAnalyticsManager = googleAnalyticsManager
            return this
        }
    }

    /**
     * The user id, which may be null, is passed to Firebase unchanged.
     */
    override fun setUserId(userId: String?) {
        firebaseAnalyticsManager.logMainMenuDeepLinkOpened(userId)
    }

    /**
     * One session start produces three events, two on Google and then one on Firebase, in that
     * order.
     */
    override fun startSession() {
        googleAnalyticsManager.logInitialLoadMenu()
        googleAnalyticsManager.logChannelLanding()
        firebaseAnalyticsManager.logMainMenuOpened()
    }
}
