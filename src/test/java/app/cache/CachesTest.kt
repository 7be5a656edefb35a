/*
 * Builds three caches over one MirrorDatabaseHelper and checks what each fetch returns after the
 * database changes underneath it. TopicCache and ArticleCache read through TopicDao.TopicDaoImpl
 * and ArticleStoreImpl, and ContentCache reads through ContentTypeHelper. All of them share the
 * same writable database, so a write through one helper is there for the next load through
 * another. Each test reads once, changes a row, reads again expecting the old value, then
 * invalidates and expects the new one.
 */
package app.cache

import app.article.storage.ArticleStoreImpl
import app.gallery.ContentTypeHelper
import app.gallery.TopicDao
import app.metrics.MetricsPrinter
import com.jaltevio.news.remote.model.ArticleMetadataDto
import content.ContentKey
import crash.TestCrashLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The in-memory caches over the database: a miss loads from the database, a hit does not see later
 * database changes until the entry is invalidated.
 */
@RunWith(RobolectricTestRunner::class)
class CachesTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own helper, which is
     * closed after it.
     */
    private val helper = MirrorDatabaseHelper(RuntimeEnvironment.getApplication(), TestCrashLogger())
    private val db = helper.writableDatabase
    private val topics = TopicDao.TopicDaoImpl(helper)
    private val articles = ArticleStoreImpl(helper)
    private val contents = ContentTypeHelper(helper)

    @After
    fun close() = helper.close()

    /**
     * Stores an article under _authors_42 at the given order and returns a result whose row id the
     * content rows refer to.
     */
    private fun storeArticle(id: Long, order: Int) =
        articles.insertArticle(db, ArticleMetadataDto(id, "news", ArticleMetadataDto.Attributes(title = "Story $id")),
            "_authors_42", order, false, false)

    @Test
    fun topicCache_missLoads_hitKeepsTheValue_invalidationReloads() {
        topics.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", null, true))
        val cache = TopicCache(topics, MetricsPrinter())
        // Nothing is cached before the first fetch, so getCachedValue gives null.
        assertNull(cache.getCachedValue("_authors_42"))

        assertTrue(cache.fetchTopic("_authors_42").blockingGet().isFollowed)
        topics.setUserSelection("_authors_42", false)
        // The topic is still followed: the cache hit does not see the row that was just
        // unselected.
        assertTrue(cache.fetchTopic("_authors_42").blockingGet().isFollowed)

        cache.invalidateKey("_authors_42")
        assertFalse(cache.fetchTopic("_authors_42").blockingGet().isFollowed)
    }

    @Test
    fun articleCache_loadsUpToTheTopicsItemsCount_untilInvalidated() {
        topics.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", null, true))
        (0 until 22).forEach { storeArticle(100L + it, it) }
        val cache = ArticleCache(topics, articles, MetricsPrinter())

        assertEquals(20, cache.fetchArticles("_authors_42").blockingGet().size)
        articles.setBookmarked(listOf("100"), true)
        // Article 100, first in the list, stays unbookmarked in the cache after the database marks
        // it.
        assertFalse(cache.fetchArticles("_authors_42").blockingGet()[0].isBookmarked)

        cache.invalidateAll()
        assertTrue(cache.fetchArticles("_authors_42").blockingGet()[0].isBookmarked)
    }

    @Test
    fun contentCache_keysByTopicAndArticle() {
        val row = storeArticle(101, 0)
        contents.insert(db, ContentRecord("101", "_authors_42", row.rowId().toString(), null, 0, "paragraph", text = "First"))
        val cache = ContentCache(contents, MetricsPrinter())
        val key = ContentKey.create("_authors_42", "101")

        assertEquals(listOf("First"), cache.fetchContent(key).blockingGet().map { it.text })
        // The same article under another topic key is a separate entry with no content.
        assertTrue(cache.fetchContent(ContentKey.create("sections_news", "101")).blockingGet().isEmpty())
        contents.insert(db, ContentRecord("101", "_authors_42", row.rowId().toString(), null, 1, "paragraph", text = "Second"))
        // Still one item: the row added after the first fetch is not seen.
        assertEquals(1, cache.fetchContent(key).blockingGet().size)

        cache.invalidateKey(key)
        // After invalidation both rows load, First then Second.
        assertEquals(listOf("First", "Second"), cache.fetchContent(key).blockingGet().map { it.text })
    }
}
