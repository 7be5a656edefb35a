/*
 * Runs ContentSync over a temporary folder, serves topics with chosen articles, then syncs and
 * reads back the stored articles, the topic's ETag and WorkManager's queued content jobs. The
 * tests cover a stored ETag, a repeat sync with that ETag leaving rows untouched, and a 404
 * failing with HttpErrorException and posting a TopicUpdateErrorEvent. They also cover articles
 * with an unchanged checksum keeping their row, unsupported types being dropped, and the content
 * job's tags, delay and input matching the cached serialised article.
 */
package topic.sync

import android.database.DatabaseUtils
import app.altafen.TopicUpdateErrorEvent
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import article.sync.ContentSync
import article.sync.ContentSync.Companion.article
import eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A topic fetched from the content API and stored with its articles, as the topic sync runs.
 */
@RunWith(RobolectricTestRunner::class)
class TopicSyncTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because TemporaryFolder creates its root only when the rule runs, after field
     * initialisers; reading folder.root in a plain val would come too early.
     */
    private val sync by lazy { ContentSync(RuntimeEnvironment.getApplication(), folder.root) }

    @After
    fun close() = sync.close()

    /**
     * Up to 20 stored articles of sections_news, in stored order, as id strings.
     */
    private fun storedIds() = sync.articles.getArticlesForTopic("sections_news", 20).map { it.id }

    private fun storedETag() = sync.topics.getTopicByKey("sections_news").etag

    @Test
    fun topicWithETag_isStored_andA304ChangesNothing() {
        sync.addTopic("sections_news")
        sync.serveTopic("sections_news", article(101, "a"), article(102, "b"))

        // The first sync sends no ETag, so the whole answer is processed and stored.
        sync.sync("sections_news").blockingAwait()

        assertEquals(listOf("101", "102"), storedIds())
        val eTag = storedETag()
        // Entity tags are quoted strings; the ETag is also the failure message, so a wrong value
        // shows up in the report.
        assertTrue(eTag, eTag.startsWith("\""))

        // Were the answer processed again, the deleted rows would come back.
        sync.db.delete("article_content_type", null, null)
        // Syncing with the stored ETag must leave the deleted rows gone and the stored ETag as it
        // was.
        sync.sync("sections_news", eTag).blockingAwait()

        assertEquals(emptyList<String>(), storedIds())
        assertEquals(eTag, storedETag())
    }

    @Test
    fun topicAnswered404_failsWithHttpError_andItsRefreshPostsAClientError() {
        sync.addTopic("sections_gone")

        // Completable.blockingGet returns the error instead of throwing it, so the type can be
        // checked.
        val error = sync.sync("sections_gone").blockingGet()

        assertTrue(error.toString(), error is RemoteTopicFetcher.HttpErrorException)

        val errors = ArrayList<TopicUpdateErrorEvent>()
        val listener = object {
            fun onEvent(event: TopicUpdateErrorEvent) { errors.add(event) }
        }
        EventBus.instance().register(listener)
        sync.topicRepository.refreshTopic("sections_gone", false)
        EventBus.instance().unregister(listener)
        // A 4xx answer is an IOException too.
        assertEquals(listOf(TopicUpdateErrorEvent("sections_gone", true, true)), errors)
    }

    @Test
    fun articleWithUnchangedChecksum_isKept_andNotStoredOrQueuedAgain() {
        sync.addTopic("sections_news")
        sync.serveTopic("sections_news", article(101, "a"))
        sync.sync("sections_news").blockingAwait()
        // The stored row of article 101, compared after the second sync to show the row was kept
        // and not replaced.
        val firstRow = sync.articles.getArticleById("101")!!.contentId

        sync.serveTopic("sections_news", article(103, "c"), article(101, "a"))
        // The second answer puts new article 103 before 101, and the stored order below follows
        // the answer.
        sync.sync("sections_news", storedETag()).blockingAwait()

        assertEquals(listOf("103", "101"), storedIds())
        assertEquals(firstRow, sync.articles.getArticleById("101")!!.contentId)
        // Two jobs in all, one for 101 from the first sync and one for the new 103; 101 gets none
        // the second time.
        assertEquals(2, sync.contentJobs().size)
    }

    @Test
    fun articleOfUnsupportedType_isRejected() {
        sync.addTopic("sections_news")
        // The "recipe" article is rejected, while the "opinion" article is accepted.
        sync.serveTopic("sections_news", article(101, "a", type = "recipe"), article(102, "b", type = "opinion"))

        sync.sync("sections_news").blockingAwait()

        assertEquals(listOf("102"), storedIds())
        // Only the accepted article queues a content job.
        assertEquals(1, sync.contentJobs().size)
    }

    @Test
    fun storedArticle_queuesItsContentJob_withTheArticleToImport() {
        sync.addTopic("sections_news")
        sync.serveTopic("sections_news", article(101, "a"))

        sync.sync("sections_news").blockingAwait()

        val row = sync.articles.getArticleById("101")!!.contentId
        // single() also fails the test unless exactly one job was queued.
        val job = sync.contentJobs().single()
        assertEquals(WorkInfo.State.ENQUEUED, job.state)
        // The tags are a worker name, the ARTICLE_ key with the row id, the topic key, and the
        // class name that WorkManager adds.
        assertEquals(setOf("ArticleContentWorker", "ARTICLE_$row", "sections_news", ArticleContentWorkerName), job.tags)
        // Reads the WorkSpec from WorkManager's own database to check the initial delay and the
        // input data.
        val spec = sync.onWorkThread {
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).workDatabase.workSpecDao().getWorkSpec(job.id.toString())!!
        }
        // The initial delay is in milliseconds, so the job waits one second.
        assertEquals(1000L, spec.initialDelay)
        assertEquals("sections_news", spec.input.getString("key_topic_key"))
        assertEquals("101", spec.input.getString("key_article_id"))
        // The raw row id and the "ARTICLE_" prefix rebuild the same ARTICLE_<row> key used in the
        // tags and in the processing cache.
        assertEquals(row.toLong(), spec.input.getLong("key_composite_raw_id", 0))
        assertEquals("ARTICLE_", spec.input.getString("key_composite_prefix"))
        // The serialised article waits for the job under the same key.
        assertNotEquals(0L, DatabaseUtils.queryNumEntries(sync.db, "article_processing_cache_v2", "article_key = ?", arrayOf("ARTICLE_$row")))
    }

    private companion object {
        // WorkManager tags each request with its worker's class name too.
        const val ArticleContentWorkerName = "com.jaltevio.news.data.jobs.ArticleContentWorker"
    }
}
