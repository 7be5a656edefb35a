/*
 * Actions a topic list can request: open or toggle a single TopicItem, or reset or reload all
 * topics.
 */
package app.followed.model

sealed class TopicAction {
    data class OpenTopic(val item: TopicListItem.TopicItem) : TopicAction()
    data class ToggleTopic(val item: TopicListItem.TopicItem) : TopicAction()
    object ResetTopics : TopicAction()
    object ReloadTopics : TopicAction()
}
