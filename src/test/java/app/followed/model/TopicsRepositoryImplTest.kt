/*
 * Tests the followed-items repository with hand-written fakes of the topic store, the author store
 * and the push wrapper, each recording writes into plain collections. A real InitialTopicsSaver
 * built on the push fake is passed to the repository, so tag changes show up through addTag and
 * removeTag. Sync events are captured by a subscriber that is registered on the shared event bus
 * before each test and unregistered after it. Each test compares the recorded follow flags, author
 * flags, tags and events with what one repository call should produce.
 */
package app.followed.model

import airship.AirshipWrapper
import airship.InitialTopicsSaver
import android.app.Application
import app.author.AuthorRepository
import app.model.FeatureFlag
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.CategoryGroup
import com.jaltevio.domain.model.Topic
import eventbus.EventBus
import events.SyncEvent
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import records.TopicRecordBuilder
import topics.TopicRepository

@RunWith(RobolectricTestRunner::class)
class TopicsRepositoryImplTest {

    /**
     * Follow flags written through the topic store by key; a later write for the same key replaces
     * the earlier one.
     */
    private val followed = mutableMapOf<String, Boolean>()
    /**
     * Follow flags written through the author store, keyed by the author id as passed.
     */
    private val authorsFollowed = mutableMapOf<String?, Boolean>()
    /**
     * Push tags currently added; removals drop them, so the set shows the net result.
     */
    private val tags = mutableSetOf<String>()
    /**
     * Rows returned as the followed topics; a test fills it to drive observeFollowedItems.
     */
    private val followedRows = mutableListOf<FeatureFlag>()

    /**
     * Topic store fake. List and count getters answer empty or zero, and setFollowed records the
     * flag. Every other member fails through error(), so an unexpected call breaks the test.
     */
    private val topicRepository = object : TopicRepository {
        override fun getTopics(): Single<List<Topic>> = Single.just(emptyList())
        override fun topicGroups(): Single<List<CategoryGroup>> = Single.just(emptyList())
        override fun followedTopics(): List<FeatureFlag> = followedRows
        override fun followedAuthorsCount(): Single<Long> = Single.just(0)
        override fun followedTags(): List<FeatureFlag> = emptyList()
        override fun followedTagsCount(): Single<Long> = Single.just(0)
        // fromAction runs the map write only when the Completable is subscribed, so a recorded
        // flag shows that the repository subscribed, not just built it.
        override fun setFollowed(key: String, isFollowed: Boolean) = Completable.fromAction { followed[key] = isFollowed }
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
    }
    /**
     * Author store fake: only setFollowed and getAuthors answer, and getAuthors offers one author
     * with id "42".
     */
    private val authorRepository = object : AuthorRepository {
        override fun saveAuthor(author: Author): Completable = error("not used")
        override fun refreshBio(authorId: String) = error("not used")
        override fun isSaved(authorId: String): Boolean = error("not used")
        override fun setFollowed(authorId: String?, isFollowed: Boolean) =
            Completable.fromAction { authorsFollowed[authorId] = isFollowed }
        override fun getAuthors(): Single<List<Author>> = Single.just(listOf(Author("42", "A. Writer", null, null, null, true)))
        override fun get(authorId: String): Single<Author> = error("not used")
    }
    private val airship = object : AirshipWrapper {
        override fun initialize(application: Application) = error("not used")
        override fun setTags(tags: Set<String>) = error("not used")
        override fun addTag(tag: String?) {
            // The !! makes a null tag throw here instead of being stored.
            tags.add(tag!!)
        }
        override fun removeTag(tag: String?) {
            tags.remove(tag)
        }
        override fun setPushEnabled(enabled: Boolean) = error("not used")
        override fun getChannelId(): String? = error("not used")
    }
    /** Receives the bus's sync events (the bus calls public onEvent methods of public classes). */
    class SyncEvents {
        /**
         * Events in delivery order; tests clear it to ignore events from setup calls.
         */
        val received = mutableListOf<SyncEvent>()

        fun onEvent(event: SyncEvent) {
            received.add(event)
        }
    }

    private val subscriber = SyncEvents()
    /**
     * Reads through to the subscriber's list, so a clear() is seen by later reads.
     */
    private val events get() = subscriber.received

    private val repository = TopicsRepositoryImpl(topicRepository, authorRepository, InitialTopicsSaver(airship, topicRepository))

    private val topic = FollowedItem(FollowedItem.ItemType.TopicType, "News", "sections_news")
    /**
     * The author item is typed as a tag item; its key "_authors_42" carries the id "42" that the
     * author-store assertions expect.
     */
    private val author = FollowedItem(FollowedItem.ItemType.TagType, "A. Writer", "_authors_42")

    @Before
    fun register() = EventBus.instance().register(subscriber)

    @After
    fun unregister() = EventBus.instance().unregister(subscriber)

    @Test
    fun followItems_followsEachItem_subscribesItsPushTag_andPostsOneFollowChanged() {
        // Two items but one expected event: a batch follow must post a single FollowChanged, not
        // one per item.
        repository.followItems(listOf(topic, author))

        assertEquals(mapOf("sections_news" to true, "_authors_42" to true), followed)
        assertEquals(mapOf<String?, Boolean>("42" to true), authorsFollowed)
        assertEquals(setOf("sections_news", "_authors_42"), tags)
        assertEquals(listOf<SyncEvent>(SyncEvent.TopicChange.FollowChanged), events)
    }

    @Test
    fun unfollowItems_unfollowsEachItem_andDropsItsPushTag() {
        repository.followItems(listOf(topic, author))
        // Drops the event from the setup follow, so only the unfollow's event is checked.
        events.clear()

        repository.unfollowItems(listOf(author))

        assertEquals(false, followed["_authors_42"])
        assertEquals(false, authorsFollowed["42"])
        // Only the unfollowed author's tag goes; the topic's tag from the earlier follow stays.
        assertEquals(setOf("sections_news"), tags)
        assertEquals(listOf<SyncEvent>(SyncEvent.TopicChange.FollowChanged), events)
    }

    @Test
    fun unfollowingTheListedFollowedItems_reachesTheAuthorStoreOnlyForAnAuthor() {
        // Seeds one section key and one author key as followed rows, each record using its key as
        // its name.
        followedRows += listOf("sections_news", "_authors_42").map { TopicRecordBuilder().key(it).name(it).build() }

        // The items come from observeFollowedItems. This checks that listed rows are still
        // recognised as an author or not from their key when unfollowed.
        repository.unfollowItems(repository.observeFollowedItems().blockingGet())

        assertEquals(mapOf("sections_news" to false, "_authors_42" to false), followed)
        // Only the "_authors_42" row reaches the author store, with id "42"; the section row does
        // not.
        assertEquals(mapOf<String?, Boolean>("42" to false), authorsFollowed)
    }

    @Test
    fun anEmptyList_writesNothing_andPostsNoEvent() {
        // An empty batch must neither write to the store nor post a FollowChanged.
        repository.followItems(emptyList())

        assertEquals(emptyMap<String, Boolean>(), followed)
        assertEquals(emptyList<SyncEvent>(), events)
    }

    @Test
    fun toggleTopicSelection_writesTheItemsSelection_andPostsUpdated() {
        // isSelected = true is written as the follow flag for the item's key and adds its push
        // tag; this path posts Updated rather than FollowChanged.
        repository.toggleTopicSelection(TopicListItem.TopicItem("News", "sections_news", "", isSelected = true))
            .blockingAwait()

        assertEquals(mapOf("sections_news" to true), followed)
        assertEquals(setOf("sections_news"), tags)
        assertEquals(listOf<SyncEvent>(SyncEvent.TopicChange.Updated), events)
    }
}
