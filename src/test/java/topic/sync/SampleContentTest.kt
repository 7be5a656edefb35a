package topic.sync

import app.altafen.TopicUpdateEvent
import article.sync.ContentSync
import eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The sample content folder (content/sample, README) served by the content API's stand-in: the
 * config sync stores its topics, and a topic refresh stores each topic's articles.
 */
@RunWith(RobolectricTestRunner::class)
class SampleContentTest {

    private val sync = ContentSync(RuntimeEnvironment.getApplication(), File("content/sample"))
    private val events = ArrayList<TopicUpdateEvent>()
    private val listener = object {
        fun onEvent(event: TopicUpdateEvent) { events.add(event) }
    }

    @After
    fun close() {
        EventBus.instance().unregister(listener)
        sync.close()
    }

    /** The titles the app's article cache gives for the topic. */
    private fun storedTitles(topicKey: String) = sync.articleCache.fetchArticles(topicKey).blockingGet().map { it.title }

    @Test
    fun sampleConfigAndTopics_areStoredAndCached_andAnUnforcedRefreshSendsTheStoredETag() {
        sync.configRepository().refreshConfig()
        assertEquals(listOf("sections_news", "sections_sport"), sync.topics.getAll().map { it.key })
        assertEquals(emptyList<String>(), storedTitles("sections_news"))

        EventBus.instance().register(listener)
        sync.topicRepository.refreshTopic("sections_news", false)
        sync.topicRepository.refreshTopic("sections_sport", false)

        assertEquals(listOf("Harbourside flood defences open", "Why the city needs more bus lanes"), storedTitles("sections_news"))
        assertEquals(listOf("Late goal settles the derby"), storedTitles("sections_sport"))
        assertEquals(
            listOf(
                TopicUpdateEvent("sections_news", true), TopicUpdateEvent("sections_news", false),
                TopicUpdateEvent("sections_sport", true), TopicUpdateEvent("sections_sport", false)
            ),
            events
        )

        // Were the answer processed again, the deleted rows would come back: unforced, the stored
        // ETag gets a 304; forced, the topic is fetched whole.
        sync.db.delete("article_content_type", null, null)
        sync.topicRepository.refreshTopic("sections_news", false)
        assertEquals(emptyList<String>(), storedTitles("sections_news"))
        sync.topicRepository.refreshTopic("sections_news", true)
        assertEquals(2, storedTitles("sections_news").size)
    }
}
