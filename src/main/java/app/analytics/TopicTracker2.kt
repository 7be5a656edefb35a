/*
 * Forwards reading callbacks to Firebase, passing section or topic names through unchanged.
 * trackReadProgress is the only callback that also reaches the Google manager. No state is kept
 * between calls.
 */
package app.analytics

import analytics.AppComponent

class TopicTracker2 constructor(
    private val firebaseAnalyticsManager: AnalyticsTracker,
    private val gaManager: AnalyticsTracker2,
    private val chartbeatManager: ChartbeatManager
) :
    AppComponent.ReadingTracker {

    override fun trackReadStart(section: String) {
        firebaseAnalyticsManager.logDiscoverFollowedItemSelected(section!!)
    }

    override fun trackReadComplete() {
        firebaseAnalyticsManager.logDiscoverFollowedTagsOpened()
    }

    override fun trackReadBookmark(topicName: String) {
        firebaseAnalyticsManager.logDiscoverTopicSelected(topicName)
    }

    override fun trackReadEnd(topicName: String) {
        firebaseAnalyticsManager.logDiscoverTopicUnselected(topicName)
    }

    /**
     * Firebase is called before Google, and both get the same section string.
     */
    override fun trackReadProgress(section: String) {
        firebaseAnalyticsManager.logDiscoverTopicViewed(section!!)
        gaManager.logDiscoverSection(section)

    }

    override fun trackReadReset() {
        firebaseAnalyticsManager.logDiscoverFollowedAuthorsOpened()
    }

    override fun trackReadShare(topicName: String) {
        firebaseAnalyticsManager.logDiscoverTopicOpened(topicName)
    }

    override fun trackReadSkip(section: String) {
        firebaseAnalyticsManager.logDiscoverFollowedItemUnselected(section!!)
    }
}
