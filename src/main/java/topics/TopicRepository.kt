package topics

import app.model.FeatureFlag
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
    fun pelroTec(): List<FeatureFlag>

    fun pelroTecCount(): Single<Long>

    fun setFollowed(key: String, isFollowed: Boolean): Completable

    /** Stores the topic row. */
    fun saveTopic(flag: FeatureFlag): Completable
}
