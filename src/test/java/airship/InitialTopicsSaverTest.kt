/*
 * Checks InitialTopicsSaver against an AirshipWrapper that keeps its tags in the test's own set,
 * and a topic repository whose only working call is getTopics. Saving the initial topics replaces
 * every tag with the topic keys. A failed load leaves the tags as they were. Subscribing and
 * unsubscribing add and remove one topic's tag. Every other member throws through error, so a test
 * fails if the saver reaches one.
 */
package airship

import android.app.Application
import app.model.FeatureFlag
import com.jaltevio.domain.model.CategoryGroup
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import topics.TopicRepository

@RunWith(RobolectricTestRunner::class)
class InitialTopicsSaverTest {

    /**
     * Shared by the wrapper's tag methods; setTags clears it first, so it then holds exactly the
     * last set given.
     */
    private val tags = mutableSetOf<String>()
    private val airship = object : AirshipWrapper {
        override fun initialize(application: Application) = error("not used")
        override fun setTags(tags: Set<String>) {
            this@InitialTopicsSaverTest.tags.clear()
            this@InitialTopicsSaverTest.tags.addAll(tags)
        }
        override fun addTag(tag: String?) {
            // The !! makes a null tag fail the test instead of entering the set.
            tags.add(tag!!)
        }
        override fun removeTag(tag: String?) {
            tags.remove(tag)
        }
        override fun setPushEnabled(enabled: Boolean) = error("not used")
        override fun getChannelId(): String? = error("not used")
    }

    /**
     * Builds a topic whose first two fields are both key and whose last is the hash of key; every
     * other argument is the same for each topic.
     */
    private fun topic(key: String) = Topic(
        key, key, Topic.Type.DEFAULT, false, false, false, 0, "", Topic.Ads("", ""), null, "", true, key.hashCode()
    )

    private fun saverOf(topics: Single<List<Topic>>) = InitialTopicsSaver(airship, object : TopicRepository {
        override fun getTopics(): Single<List<Topic>> = topics
        override fun topicGroups(): Single<List<CategoryGroup>> = error("not used")
        override fun followedTopics(): List<FeatureFlag> = error("not used")
        override fun followedAuthorsCount(): Single<Long> = error("not used")
        override fun followedTags(): List<FeatureFlag> = error("not used")
        override fun followedTagsCount(): Single<Long> = error("not used")
        override fun setFollowed(key: String, isFollowed: Boolean): Completable = error("not used")
        override fun saveTopic(flag: FeatureFlag): Completable = error("not used")
        override fun getTopic(topicKey: String): Single<Topic> = error("not used")
        override fun getSelectedTopics(): Single<List<*>> = error("not used")
        override fun clearTopics() = error("not used")
        override fun invalidate(refreshTopics: Boolean) = error("not used")
        override fun refreshTopic(topicKey: String, force: Boolean) = error("not used")
        override fun isTopicFollowed(topicKey: String): Boolean = error("not used")
        override fun setTopicFollowed(topicKey: String, isFollowed: Boolean) = error("not used")
        override fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable = error("not used")
        override fun getTopicForArticle(topicKey: String?): Topic? = error("not used")
    })

    @Test
    fun saveInitialTopics_replacesTheTagsWithTheTopicKeys_onceEach() {
        tags.add("old_tag")

        // sections_news appears twice, so the two-key result shows the duplicate collapsing and
        // old_tag being dropped.
        saverOf(Single.just(listOf(topic("sections_news"), topic("sections_sport"), topic("sections_news"))))
            .saveInitialTopics()
            .blockingAwait()

        assertEquals(setOf("sections_news", "sections_sport"), tags)
    }

    @Test
    fun topicsThatCannotBeLoaded_keepTheExistingTags() {
        tags.add("old_tag")

        // The assertion holds only if the load's IllegalStateException escapes the sync call; the
        // check below then shows that no tag was changed before the failure.
        assertThrows(IllegalStateException::class.java) {
            saverOf(Single.error(IllegalStateException("no database"))).saveInitialTopicsSync()
        }

        assertEquals(setOf("old_tag"), tags)
    }

    @Test
    fun setTopicSubscribed_addsOrRemovesTheTopicsTag() {
        val saver = saverOf(Single.just(emptyList()))

        saver.setTopicSubscribed("sections_news", true)
        saver.setTopicSubscribed("sections_sport", true)
        saver.setTopicSubscribed("sections_news", false)

        assertEquals(setOf("sections_sport"), tags)
    }
}
