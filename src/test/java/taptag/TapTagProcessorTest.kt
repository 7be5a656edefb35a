/*
 * Stores a followed tag topic with no list URL in the app's SQLite database through TopicDao, taps
 * the tag through tapTagProcessor, and reads the topic back by its key. The tap must fill in a
 * REST URL made from the given base and the tag id 801, and it must leave the topic followed. The
 * helper is closed after each test.
 */
package taptag

import app.cache.MirrorDatabaseHelper
import app.gallery.TopicDao
import article.sync.tapTagProcessor
import com.jaltevio.domain.model.Tag
import crash.TestCrashLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tapped tag's topic, on the app's SQLite database. */
@RunWith(RobolectricTestRunner::class)
class TapTagProcessorTest {

    private val helper = MirrorDatabaseHelper(RuntimeEnvironment.getApplication(), TestCrashLogger())
    private val topics = TopicDao.TopicDaoImpl(helper)

    @After
    fun close() = helper.close()

    @Test
    fun aTagStoredWithoutItsList_getsTheListUrl_andStaysFollowed() {
        val tag = Tag(801, "Canals")
        topics.insertTopic(TopicDao.createDefaultTagTopic(tag, null, true))

        // blockingAwait lets the tap's Completable finish before the topic is read back.
        tapTagProcessor(topics, "http://127.0.0.1/lists").onTagTapped(tag).blockingAwait()

        val topic = topics.getTopicByKey(TopicDao.tagTopicKey(801))
        // The expected URL is the base given to tapTagProcessor followed by a path that ends in
        // the tag id.
        assertEquals("http://127.0.0.1/lists/android/320/tags/801", topic.restUrl)
        assertTrue(topic.isFollowed)
    }
}
