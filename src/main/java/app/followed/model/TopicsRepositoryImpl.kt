/*
 * Implements TopicsRepository on top of topicRepository and authorRepository, and keeps
 * notification subscriptions in step with follow state. Followed topics are read as TopicType and
 * zipped with an id-keyed author map, so items that match an author become TagType. The topic list
 * joins two counts with the category groups. Follow writes block on each repository call and then
 * post a SyncEvent on EventBus.
 */
package app.followed.model

import airship.InitialTopicsSaver
import eventbus.EventBus
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import io.reactivex.functions.BiFunction
import app.author.AuthorRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import com.jaltevio.domain.model.CategoryGroup
import events.SyncEvent
import topics.TopicRepository
import app.gallery.TopicDao
import app.model.FeatureFlag

class TopicsRepositoryImpl(
    private val topicRepository: TopicRepository,
    private val authorRepository: AuthorRepository,
    private val notificationsSubscriber: InitialTopicsSaver
) : TopicsRepository {

    /**
     * Writes item.isSelected as the follow state as it is, without inverting it. It posts Updated
     * rather than the FollowChanged sent by updateFollowState, and it never touches
     * authorRepository.
     */
    private fun setTopicSelectedSync(item: TopicListItem.TopicItem) {
        updateTopicFollow(item.topicKey, item.isSelected)
        EventBus.instance().post(SyncEvent.TopicChange.Updated)
    }

    /** Replaces followed items that belong to a known author with that author's details. */
    private val zipAuthorsResult = BiFunction<List<FollowedItem>, Map<String, Author>, List<FollowedItem>> { topics, authors ->
        mergeAuthors(topics, authors)
    }

    /**
     * Keeps the order and size of the list, looking up each item by its normalized key. For
     * example, three items with one matching author give that one as TagType with the author's
     * imageUrl and leave the other two unchanged.
     */
    private fun mergeAuthors(authorsTopics: List<FollowedItem>, authors: Map<String, Author>): List<FollowedItem> =
        if (authorsTopics.isEmpty()) {
            emptyList()
        } else {
            authorsTopics.map { item ->
                authors[TopicDao.normalizeKey(item.key)]
                    ?.let { author -> item.withAuthorDetails(author) }
                    ?: item
            }
        }

    /**
     * Emits FollowedCount first, then for each group a header, its non-deprecated topics and a
     * divider. Groups with three live topics and with none give 1 + 5 + 2 = 8 items.
     */
    private fun buildTopicList(
        followedAuthorsCount: Long,
        followedTagsCount: Long,
        topicGroups: List<CategoryGroup>
    ): List<TopicListItem> = buildList {
        add(TopicListItem.FollowedCount(followedAuthorsCount, followedTagsCount))
        topicGroups.forEach { group ->
            add(group.createGroupHeader())
            addAll(group.topics.filter { !it.isDeprecated }.map { it.toTopicItem() })
            add(TopicListItem.TopicDivider)
        }
    }

    /**
     * Every author id must be non-null, or the !! throws. When ids repeat, associateBy keeps the
     * last author.
     */
    private fun indexAuthors(authors: List<Author>): Map<String, Author> =
        authors.associateBy { it.id!! }

    private fun CategoryGroup.createGroupHeader(): TopicListItem.TopicHeader =
        TopicListItem.TopicHeader(name)

    /**
     * Both sources run at subscription, and if either fails, the zip fails and no merge runs.
     */
    override fun observeFollowedItems(): Maybe<List<FollowedItem>> =
        Maybe.zip(
            Maybe.fromCallable { topicRepository.followedTopics().map { toFollowedTopic(it) } },
            authorRepository.getAuthors().map { indexAuthors(it) }.toMaybe(),
            zipAuthorsResult
        )

    override fun observeTopicList(): Single<List<TopicListItem>> =
        Single.zip(
            topicRepository.followedAuthorsCount(),
            topicRepository.followedTagsCount(),
            topicRepository.topicGroups(),
            { followedAuthorsCount: Long, followedTagsCount: Long, topicGroups: List<CategoryGroup> ->
                buildTopicList(followedAuthorsCount, followedTagsCount, topicGroups)
            }
        )

    /**
     * Keeps name, key and canBeDeleted; only type and imageUrl change.
     */
    private fun FollowedItem.withAuthorDetails(author: Author): FollowedItem =
        copy(
            type = FollowedItem.ItemType.TagType,
            imageUrl = author.imageUrl,
        )

    /**
     * Followed topics become TopicType items; those that mergeAuthors matches to an author become
     * TagType, so only their follow changes reach authorRepository.
     */
    private fun toFollowedTopic(topicDb: FeatureFlag): FollowedItem =
        FollowedItem(type = FollowedItem.ItemType.TopicType, name = topicDb.name, key = topicDb.key)

    private fun toFollowedTag(topicDb: FeatureFlag): FollowedItem =
        FollowedItem(type = FollowedItem.ItemType.TopicType, name = topicDb.name, key = topicDb.key)

    private fun Topic.toTopicItem(): TopicListItem.TopicItem =
        TopicListItem.TopicItem(name, key, iconText, isFollowed)

    override fun unfollowItems(items: List<FollowedItem>) {
        updateFollowState(items, isFollowed = false)
    }

    override fun followItems(items: List<FollowedItem>) {
        updateFollowState(items, isFollowed = true)
    }

    /**
     * Blocks on each Completable in turn. If one throws, later items are left untouched, earlier
     * ones stay changed and no event is posted. An empty list returns before anything is posted.
     */
    private fun updateFollowState(items: List<FollowedItem>, isFollowed: Boolean) {
        if (items.isEmpty()) return

        items.forEach { item ->
            updateTopicFollow(item.key, isFollowed)
            if (item.isTag) {
                // Only TagType items, which are author matches, also update authorRepository,
                // using the normalized key; topicRepository gets the raw key.
                authorRepository.setFollowed(TopicDao.normalizeKey(item.key), isFollowed).blockingAwait()
            }
        }

        EventBus.instance().post(SyncEvent.TopicChange.FollowChanged)
    }

    /**
     * The notification subscription changes only after the repository write completes, so a failed
     * write throws before it is reached.
     */
    private fun updateTopicFollow(key: String, isFollowed: Boolean) {
        topicRepository.setFollowed(key, isFollowed).blockingAwait()
        notificationsSubscriber.setTopicSubscribed(key, isFollowed)
    }

    override fun observeFollowedTags(): Maybe<List<FollowedItem>> =
        Maybe.fromCallable {
            // These items come out as TopicType and skip the author merge, so updateFollowState
            // never sends them to authorRepository.
            topicRepository.followedTags().map { toFollowedTag(it) }
        }

    /**
     * Defers the write until subscription, runs it on the subscribing thread, and repeats it for
     * each subscription.
     */
    override fun toggleTopicSelection(item: TopicListItem.TopicItem): Completable =
        Completable.fromAction { setTopicSelectedSync(item) }
}
