/*
 * Runs a real topic sync through ContentSync, then the article content WorkManager job. It checks
 * that the job stores each body block as a content row and posts one done event. The worker gets
 * its importer from the application's generated component. WorkerTestApp returns whatever
 * entryPoint holds, so the test sets entryPoint before anything runs. The served topic wraps an
 * article whose body sits in "included". Syncing stores the article and queues one content job,
 * and runContentJob moves time on until that job finishes.
 */
package article.sync

import android.app.Application
import android.os.Looper
import androidx.work.WorkInfo
import app.article.events.ContentJobProcessDoneEvent
import app.cleandb.CleanDbTask
import article.sync.ContentSync.Companion.article
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import entrypoint.WorkerEntryPoint
import eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * An article stored by the topic sync, whose content job then imports its body: the worker reaches
 * the importer through the app's component (here a test application and component standing for
 * them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ArticleImportTest.WorkerTestApp::class)
class ArticleImportTest {

    /**
     * generatedComponent throws while entryPoint is null, so any lookup made before the test sets
     * it fails.
     */
    class WorkerTestApp : Application(), GeneratedComponentManager<Any> {
        var entryPoint: WorkerEntryPoint? = null
        override fun generatedComponent(): Any = entryPoint!!
    }

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as WorkerTestApp
    /**
     * Lazy because the folder rule only creates its root when the test runs.
     */
    private val sync by lazy { ContentSync(app, folder.root) }
    private val done = ArrayList<ContentJobProcessDoneEvent>()
    /**
     * onEvent is reached only through the bus, which the unused suppression reflects.
     */
    private val listener = object {
        @Suppress("unused")
        fun onEvent(event: ContentJobProcessDoneEvent) {
            done.add(event)
        }
    }

    @After
    fun close() {
        // The bus comes from a shared instance(), so the listener is removed to keep it out of
        // later tests.
        EventBus.instance().unregister(listener)
        sync.close()
    }

    private fun image(id: Int, caption: String) =
        """{"data":{"type":"image","id":$id,"attributes":{"caption":"$caption","width":800,"height":600},"links":{"url":"https://img/$id.jpg"}}}"""

    /**
     * Blocks in order: paragraph 1, an "ignored" advert block 2, image 3, gallery 4 (lead 5,
     * images 6 and 7), video 8 and embed 9.
     */
    private val body = listOf(
        """{"data":{"type":"paragraph","id":1,"attributes":{"text":"<p>Water rose overnight</p>"}}}""",
        """{"data":{"type":"ignored","id":2,"kind":"advert"}}""",
        image(3, "The bridge"),
        """{"data":{"type":"gallery","id":4,"attributes":{"title":"The floods","leadMedia":${image(5, "Cover")}}},
            "included":[${image(6, "River")},${image(7, "Street")}]}""",
        """{"data":{"type":"video","id":8,"attributes":{"subType":"jw","videoId":"abc123","duration":95,"title":"Aerial view"},
            "links":{"url":"https://video/abc123.m3u8"}}}""",
        """{"data":{"type":"embed","id":9,"attributes":{"embedType":"poll","title":"Have your say"},"links":{"url":"https://poll/9"}}}"""
    ).joinToString(",")

    @Test
    fun contentJob_importsParagraphImageGalleryVideoAndEmbed() {
        // dbCleaner throws, so the test fails if the job reaches for it.
        app.entryPoint = object : WorkerEntryPoint, GeneratedComponent {
            override fun articleFetcher() = sync.importer
            override fun dbCleaner(): CleanDbTask = throw UnsupportedOperationException()
        }
        EventBus.instance().register(listener)
        sync.addTopic("sections_news")
        sync.serveTopic("sections_news", article(101, "a", included = body))
        // blockingAwait waits until the fetch has stored the article and queued its content job.
        sync.sync("sections_news").blockingAwait()

        assertEquals(WorkInfo.State.SUCCEEDED, runContentJob())

        val contents = sync.contents.getContents("101", "sections_news")
        // The lead image comes first with order -1. It is followed by the five kept body blocks
        // numbered 0 to 4; the advert block has no row.
        assertEquals(listOf("image", "paragraph", "image", "gallery", "video", "embed"), contents.map { it.type })
        assertEquals(listOf(-1, 0, 1, 2, 3, 4), contents.map { it.orderInParent })
        // The lead image URL comes from ContentSync.article's template for id 101.
        assertEquals("https://img/lead101.jpg", contents[0].imageUrl)
        assertEquals("<p>Water rose overnight</p>", contents[1].text)
        assertEquals("The bridge", contents[2].caption)
        assertEquals("abc123", contents[4].videoId)
        assertEquals(95L, contents[4].duration)
        assertEquals("https://poll/9", contents[5].link)
        // Gallery images are found by the gallery row's id. Only the two included images count,
        // not the cover.
        val gallery = sync.galleries.findByParentId(contents[3].rowId.toString())!!
        assertEquals(listOf("River", "Street"), gallery.images.map { it.description })
        // The serialised copy is dropped once imported.
        assertFalse(sync.processingCache.contains(sync.db, "ARTICLE_" + sync.articles.getArticleById("101")!!.contentId))
        // Exactly one done event, for article "101" with false.
        assertEquals(listOf(ContentJobProcessDoneEvent("101", false)), done)
    }

    /**
     * Lets time pass (the job waits a second) until the content job has finished.
     */
    private fun runContentJob(): WorkInfo.State {
        // single fails unless the sync queued exactly one content job.
        val id = sync.contentJobs().single().id
        val deadline = System.currentTimeMillis() + 15_000
        var state = WorkInfo.State.ENQUEUED
        // The loop stops once the state is finished or after 15 seconds, and then returns the last
        // state read, which is ENQUEUED if none was.
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            // Each pass moves the main looper's clock 200 ms, enough over time to cover the job's
            // one-second wait. The short sleep lets the executor thread run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
            state = sync.workManager.getWorkInfoById(id).get(10, TimeUnit.SECONDS).state
        }
        return state
    }
}
