/*
 * Starts the whole app with a server from AppStart and checks the clean-up work through
 * WorkManager. The first test checks that the app's start enqueues unique work named
 * CleanDbWorker. The second checks that a one-off CleanDbWorker run deletes an unfollowed tag
 * topic and keeps a followed one. WorkManager's futures complete only while the main looper runs,
 * so every query goes through answer, and each test polls with a time limit before asserting.
 */
package app.cleandb

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.model.FeatureFlag
import com.jaltevio.news.data.jobs.CleanDbWorker
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import com.solrodor.news.initializer.ShortcutsInitializer
import injection.DependencyGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The periodic database clean-up that the app enqueues when its main screen starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class CleanDbJobsTest {
    private val server = AppStart.server()
    /**
     * This is a getter, so each use asks WorkManager for its instance again.
     */
    private val workManager get() = WorkManager.getInstance(AppStart.app)

    @After
    fun stop() = AppStart.stop(server)

    /** Waits for WorkManager's answer while the main looper runs: starting a worker goes through it. */
    private fun <T> answer(future: java.util.concurrent.Future<T>): T {
        // Idles in 50 ms steps for up to 20 seconds. The final get then waits at most one more
        // second and throws a TimeoutException if there is still no answer.
        val end = System.currentTimeMillis() + 20_000
        while (!future.isDone && System.currentTimeMillis() < end) AppStart.idle(50)
        return future.get(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    private fun tagTopic(key: String, name: String, followed: Boolean) =
        FeatureFlag(key, name, "tag", "_tag", null, null, null, null, null, 0, false, followed, true, false)

    @Test
    fun theAppsStartEnqueuesThePeriodicCleanUp() {
        AppStart.main()
        val end = System.currentTimeMillis() + 5_000
        // The work may be enqueued after main returns, so the query repeats for up to five seconds
        // until it lists any work.
        while (answer(workManager.getWorkInfosForUniqueWork("CleanDbWorker")).isEmpty() && System.currentTimeMillis() < end) AppStart.idle(100)
        // single fails unless exactly one work item has that name.
        val work = answer(workManager.getWorkInfosForUniqueWork("CleanDbWorker")).single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(true, work.tags.contains("CleanDbWorker"))
    }

    @Test
    fun theCleanUp_removesTheTagTopicsNoLongerFollowed() {
        // The initializer is injected only to reach the app's TopicRepository.
        val topics = ShortcutsInitializer().also { DependencyGraph[AppStart.app].inject(it) }.topicRepository
        topics.saveTopic(tagTopic("_tag_801", "Canals", followed = false)).blockingAwait()
        topics.saveTopic(tagTopic("_tag_802", "Parks", followed = true)).blockingAwait()

        val run = OneTimeWorkRequest.from(CleanDbWorker::class.java)
        workManager.enqueue(run)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds until the run is finished, whether it succeeded, failed or
        // was cancelled.
        while (!answer(workManager.getWorkInfoById(run.id)).state.isFinished && System.currentTimeMillis() < end) AppStart.idle(100)

        assertEquals(WorkInfo.State.SUCCEEDED, answer(workManager.getWorkInfoById(run.id)).state)
        assertNull(topics.getTopicForArticle("_tag_801"))
        assertEquals(listOf("Parks"), topics.followedTags().map { it.name })
    }
}
