/*
 * Row types for the topic list. TopicsRepositoryImpl emits one FollowedCount, then for each group
 * a TopicHeader, its TopicItem rows and a TopicDivider.
 */
package app.followed.model

sealed class TopicListItem {
    data class FollowedCount(
        val followedAuthorsCount: Long,
        val followedTagsCount: Long
    ) : TopicListItem()

    data class TopicGroup(
        val groupName: String,
        val topics: List<TopicItem>
    ) : TopicListItem()

    data class TopicHeader(val groupName: String) : TopicListItem()

    /**
     * isSelected is a var, so it can change in place. It starts from Topic.isFollowed, and
     * setTopicSelectedSync writes it as the new follow state.
     */
    data class TopicItem(
        val topicName: String,
        val topicKey: String,
        val icon: String,
        var isSelected: Boolean
    ) : TopicListItem()

    object TopicDivider : TopicListItem()

    object TopicLoading : TopicListItem()
}
