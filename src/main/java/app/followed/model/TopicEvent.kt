/*
 * Outcomes for the topic list: loaded, refreshed and empty states, plus toggled or opened results
 * that carry the affected TopicItem.
 */
package app.followed.model

sealed class TopicEvent {
    object TopicsLoaded : TopicEvent()
    object TopicsRefreshed : TopicEvent()
    object TopicsEmpty : TopicEvent()
    data class TopicToggled(val item: TopicListItem.TopicItem) : TopicEvent()
    data class TopicOpened(val item: TopicListItem.TopicItem) : TopicEvent()
}
