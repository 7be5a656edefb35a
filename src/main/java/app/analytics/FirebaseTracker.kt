/*
 * Maps settings-screen callbacks onto Firebase events, passing keys, values, queries, sections or
 * slugs through unchanged and possibly null. It keeps no state beyond its two managers, and
 * Chartbeat is involved only when a settings tab is opened.
 */
package app.analytics

import analytics.AppComponent

class FirebaseTracker(
    private val firebaseAnalyticsManager: AnalyticsTracker,
    private val chartbeatManager: ChartbeatManager
) : AppComponent.SettingsTracker {
    /**
     * Key and value travel together as one Firebase event; the next three overrides follow the
     * same pattern with other events.
     */
    override fun trackSettingChanged(key: String?, value: String?) {
        firebaseAnalyticsManager.logBookmarkTagClicked(key, value)
    }

    override fun trackPreferenceSaved(key: String?, value: String?) {
        firebaseAnalyticsManager.logBookmarkTagMistake(key, value)
    }

    override fun trackToggle(key: String?, value: String?) {
        firebaseAnalyticsManager.logBookmarkRemovedFromTopic(key, value)
    }

    override fun trackDiff(key: String?, value: String?) {
        firebaseAnalyticsManager.logBookmarkAddedFromTopic(key, value)
    }

    override fun trackSearch(query: String?) {
        firebaseAnalyticsManager.logBookmarkAddedFromArticle(query)
    }

    override fun trackReset(section: String?) {
        firebaseAnalyticsManager.logBookmarkRemovedFromArticle(section)
    }

    override fun trackSettingsClosed(section: String?) {
        firebaseAnalyticsManager.logBookmarkRemovedFromList(section)
    }

    override fun trackSettingsLink(slug: String?) {
        firebaseAnalyticsManager.logBookmarkUndoOnList(slug)
    }

    override fun trackSettingsOpened(section: String?) {
        firebaseAnalyticsManager.logBookmarkTeaserClick(section)
    }

    /**
     * The tab index goes to Firebase only. After that, Chartbeat gets a bare event without the
     * index.
     */
    override fun trackSettingsTab(tab: Int) {
        firebaseAnalyticsManager.logBookmarksOpened(tab)
        chartbeatManager.trackBookmarksOpened()
    }
}
