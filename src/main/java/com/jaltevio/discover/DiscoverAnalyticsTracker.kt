/*
 * Forwards discover-screen interactions to the reading tracker of the given analytics component,
 * passing only the item or topic name rather than the whole object. Each listener method makes one
 * tracker call, except topic changes, which split into added or removed by selection state.
 */
package com.jaltevio.discover

import analytics.AppComponent
import analytics.readingTracker
import app.followed.model.FollowedItem
import app.followed.model.TopicListItem

internal class DiscoverAnalyticsTracker(analyticsModule: AppComponent) : DiscoverEventListener {
    private val analytics = analyticsModule

    override fun trackItemOpened(item: FollowedItem) {
        analytics.readingTracker.trackItemOpened(item.name)
    }

    override fun trackFeedViewed() {
        analytics.readingTracker.trackFeedViewed()
    }

    override fun trackTopicTapped(item: TopicListItem.TopicItem) {
        analytics.readingTracker.trackTopicTapped(item.topicName)
    }

    override fun trackItemDismissed(item: FollowedItem) {
        analytics.readingTracker.trackItemDismissed(item.name)
    }

    override fun trackItemSaved(item: FollowedItem) {
        analytics.readingTracker.trackItemSaved(item.name)
    }

    override fun trackTopicChanged(item: TopicListItem.TopicItem) {
        // When isSelected is true the topic is recorded as added, and when false as removed; both
        // Boolean values are covered.
        when (item.isSelected) {
            true -> analytics.readingTracker.trackTopicAdded(item.topicName)
            false -> analytics.readingTracker.trackTopicRemoved(item.topicName)
        }
    }

    override fun trackFeedRefreshed() {
        analytics.readingTracker.trackFeedRefreshed()
    }
}
