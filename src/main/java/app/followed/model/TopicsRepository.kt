/*
 * Contract for follow state: reads return an RxJava Maybe or Single, toggling returns a
 * Completable, and following or unfollowing a list of items returns nothing.
 */
package app.followed.model

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface TopicsRepository {
    fun observeFollowedTags(): Maybe<List<FollowedItem>>
    fun observeTopicList(): Single<List<TopicListItem>>
    fun toggleTopicSelection(item: TopicListItem.TopicItem): Completable
    fun unfollowItems(items: List<FollowedItem>)

    fun followItems(items: List<FollowedItem>)
    fun observeFollowedItems(): Maybe<List<FollowedItem>>
}
