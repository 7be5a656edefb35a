/*
 * Fans topic-screen events out to the Firebase and Google Analytics wrappers and to
 * ChartbeatManager. Opening a topic reaches all three, and flush counts as a Chartbeat user
 * interaction. The tag, teaser and scroll events go only to Firebase.
 */
package app.analytics

import analytics.AppComponent
import logging.Logger

class TopicTracker(
    private val firebaseAnalyticsManager: AnalyticsTracker,
    private val googleAnalyticsManager: AnalyticsTracker2,
    private val chartbeatManager: ChartbeatManager
) : AppComponent.EventTracker {

    /**
     * category is the topic key used for Chartbeat's view id. eventSlug is the topic name reported
     * to all three trackers and also used in the Chartbeat title.
     */
    override fun trackCustomEvent(category: String, eventSlug: String) {
        Logger.log("Tracked topic open: $category")
        googleAnalyticsManager.logTopicSelected(eventSlug!!)
        firebaseAnalyticsManager.logTopicOpened(eventSlug)
        chartbeatManager.trackTopicOpened(category!!, eventSlug)
    }

    override fun flush() {
        chartbeatManager.trackUserInteraction()
    }

    private fun logFirebaseEvent(category: String, scrollEvent: String) {
        firebaseAnalyticsManager.logNamedTopicEvent(category, scrollEvent)
    }

    override fun trackEvent(screenName: String, eventLabel: String) {
        firebaseAnalyticsManager.logTopicTagClicked(screenName!!, eventLabel!!)
    }

    override fun trackEventWithValue(screenName: String, eventLabel: String) {
        firebaseAnalyticsManager.logTopicTagMistake(screenName!!, eventLabel!!)
    }

    override fun trackProgress(topicKey: String, articleId: String, step: Int) {
        firebaseAnalyticsManager.logTopicTeaserClick(topicKey, articleId, step)
    }

    override fun trackScrollDepth(topicKey: String, scrollProgress: AppComponent.ScrollDepth) {
        // Each listed depth maps to a fixed event name logged against topicKey; for example,
        // SCROLL_25_PERCENT with "news" logs apps_topic_scrolled_25_percent for "news". Any other
        // depth logs nothing.
        when(scrollProgress) {
            AppComponent.ScrollDepth.SCROLL_NONE -> logFirebaseEvent(topicKey, "apps_topic_scrolled_0_percent")
            AppComponent.ScrollDepth.SCROLL_10_PERCENT -> logFirebaseEvent(topicKey, "apps_topic_scrolled_10_percent")
            AppComponent.ScrollDepth.SCROLL_25_PERCENT -> logFirebaseEvent(topicKey, "apps_topic_scrolled_25_percent")
            AppComponent.ScrollDepth.SCROLL_75_PERCENT -> logFirebaseEvent(topicKey, "apps_topic_scrolled_75_percent")
            AppComponent.ScrollDepth.SCROLL_90_PERCENT -> logFirebaseEvent(topicKey, "apps_topic_scrolled_90_percent")
            AppComponent.ScrollDepth.SCROLL_100_PERCENT -> logFirebaseEvent(topicKey, "apps_topic_scrolled_100_percent")
            else -> {}
        }
    }
}
