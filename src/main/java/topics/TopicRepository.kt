package topics

import app.gallery.TopicDao
import app.model.FeatureFlag
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.CategoryGroup
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The publication's topics and what the user follows: config topics, followed authors and
 * followed tags.
 */
interface TopicRepository {
    fun getTopics(): Single<List<Topic>>

    /** The config topics, grouped as the config groups them. */
    fun topicGroups(): Single<List<CategoryGroup>>

    /** The stored rows of the followed topics. */
    fun followedTopics(): List<FeatureFlag>

    fun followedAuthorsCount(): Single<Long>

    /** The stored rows of the followed tags. */
    fun followedTags(): List<FeatureFlag>

    fun followedTagsCount(): Single<Long>

    fun setFollowed(key: String, isFollowed: Boolean): Completable

    /** Stores the topic row. */
    fun saveTopic(flag: FeatureFlag): Completable

    /** The stored topic under [topicKey]; an empty topic when none is stored. */
    fun getTopic(topicKey: String): Single<Topic>

    /** The topics the user follows, in their order (a list of [Topic]). */
    fun getSelectedTopics(): Single<List<*>>

    /** Drops the cached topic lists, so the next read comes from the database. */
    fun clearTopics()

    /**
     * Drops every cached topic and topic list; with [refreshTopics] the followed topics are
     * refreshed from the content API too.
     */
    fun invalidate(refreshTopics: Boolean)

    /** Fetches the topic's article list (the stored ETag is sent unless [force]). */
    fun refreshTopic(topicKey: String, force: Boolean)

    /** Whether the topic's article list is being refreshed now. */
    fun isTopicFollowed(topicKey: String): Boolean

    fun setTopicFollowed(topicKey: String, isFollowed: Boolean)

    /** Adds the topic to the user's topics, or removes it. */
    fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable

    /**
     * The stored topic an article screen was opened under ([topicKey]); null when no topic is
     * stored under it.
     */
    fun getTopicForArticle(topicKey: String?): Topic?

    companion object {
        /** The key under which a tag is stored as a topic. */
        fun topicKeyFromTag(tag: Tag): String = TopicDao.tagTopicKey(tag.id)
    }
}
