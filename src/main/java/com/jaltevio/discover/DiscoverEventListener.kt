/*
 * Callbacks through which the discover screen reports item opens, saves and dismissals, topic taps
 * and changes, and feed views and refreshes.
 */
package com.jaltevio.discover

import app.followed.model.FollowedItem
import app.followed.model.TopicListItem

interface DiscoverEventListener {
    fun trackItemOpened(item: FollowedItem)
    fun trackFeedViewed()
    fun trackTopicTapped(item: TopicListItem.TopicItem)
    fun trackItemDismissed(item: FollowedItem)
    fun trackItemSaved(item: FollowedItem)
    fun trackTopicChanged(item: TopicListItem.TopicItem)
    fun trackFeedRefreshed()
}
