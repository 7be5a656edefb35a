/*
 * Fills a ContentSync database with synced articles, author topics, authors, a tag topic and a
 * processing-cache row that matches no article. It then runs CleanDbTask and checks which rows
 * remain and which counts were logged under crash-logger keys. The task is built lazily from the
 * same helper, article store and topic DAO the test writes through, so both see one database in a
 * temporary folder. runCleanup(true) cleans the filled database, while run refuses it.
 */
package app.cleandb

import android.content.ContentValues
import android.database.DatabaseUtils
import app.gallery.AuthorHelper
import app.gallery.TopicDao
import article.sync.ContentSync
import article.sync.ContentSync.Companion.article
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import crash.TestCrashLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import topic.sync.TopicCursor

/**
 * The database clean-up the clean-up job runs.
 */
@RunWith(RobolectricTestRunner::class)
class CleanDbTaskTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is lazy so the TemporaryFolder rule has made its root before ContentSync uses it; field
     * initialisers run before rules apply.
     */
    private val sync by lazy { ContentSync(context, folder.root) }
    private val authors by lazy { AuthorHelper(sync.helper) }
    private val crashLogger = TestCrashLogger()
    private val task by lazy {
        CleanDbTask(
            sync.helper, sync.articles, TopicCursor(), sync.topics, authors, crashLogger, sync.jobs,
            ActivityCounter(), CleanDbStats(context)
        )
    }

    @After
    fun close() = sync.close()

    private fun count(table: String) = DatabaseUtils.queryNumEntries(sync.db, table)

    private fun fillDatabase() {
        sync.addTopic("sections_news")
        sync.serveTopic("sections_news", article(101, "a"), article(102, "b"))
        sync.sync("sections_news").blockingAwait()
        // 101 is left over by a later sync of the topic, which marks it dirty.
        sync.articles.saveTopicArticles(sync.db, sync.articles.getAllTopicArticles().getValue("sections_news").filter { it.articleId == "101" })
        // Of the author topics added here, only _authors_43 survives the forced run, although the
        // one keyed null is followed too.
        sync.topics.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", null, false))
        sync.topics.insertTopic(TopicDao.createAuthorTopic("43", "John Doe", null, true))
        sync.topics.insertTopic(TopicDao.createAuthorTopic("null", null, null, true))
        // The unfollowed Weather tag topic is also gone after the run.
        sync.topics.insertTopic(TopicDao.createTagTopic(Tag(7, "Weather"), null, 20, false))
        // Of these three authors, only 43 remains after the run.
        authors.saveAuthor(Author("43", "John Doe", null, null, null, true))
        authors.saveAuthor(Author("44", "Ann Lee", null, null, null, false))
        authors.saveAuthor(Author("", "Nobody", null, null, null, true))
        // This processing-cache row has an article key that matches no stored article.
        val orphan = ContentValues()
        orphan.put("article_key", "ARTICLE_999")
        orphan.put("content", byteArrayOf(1))
        sync.db.insert("article_processing_cache_v2", null, orphan)
    }

    @Test
    fun forcedRun_removesDirtyArticles_unfollowedAuthorsAndTags_andOrphanedCache() {
        fillDatabase()

        // runCleanup(true) completes on the same filled database that run refuses.
        task.runCleanup(true)

        assertEquals(listOf("102"), sync.articles.getArticlesForTopic("sections_news", 20).map { it.id })
        assertEquals(1L, count("article_content_type"))
        assertEquals(listOf("43"), authors.getAuthors().map { it.id })
        assertEquals(listOf("_authors_43", "sections_news"), sync.topics.getAll().map { it.key }.sorted())
        // The kept article's serialised copy waits for its content job; the others lost their rows.
        assertEquals(1L, count("article_processing_cache_v2"))
        // The logged counts match what was removed: one dirty article and two processing-cache
        // rows.
        assertEquals(1, crashLogger.keys["clean_db_dirty_articles"])
        assertEquals(2, crashLogger.keys["clean_db_articles_processing_cache"])
    }

    @Test
    fun forcedRun_removesTheArticlesOfAnUnselectedTopic() {
        sync.addTopic("sections_sport")
        sync.serveTopic("sections_sport", article(201, "c"), article(202, "d"))
        sync.sync("sections_sport").blockingAwait()
        // Unselecting the topic leaves its two articles in place until the clean-up runs.
        sync.topics.setUserSelection("sections_sport", false)

        task.runCleanup(true)

        assertEquals(emptyList<String>(), sync.articles.getArticlesForTopic("sections_sport", 20).map { it.id })
        assertEquals(2, crashLogger.keys["clean_db_articles_from_unselected_topics"])
    }

    @Test
    fun run_isRefused_whileAContentJobIsQueued() {
        fillDatabase()
        // The table is counted first so the later assertion shows the refused run removed nothing.
        val articlesBefore = count("article_content_type")

        assertThrows(CleanDbTask.CleanDbException::class.java) { task.run() }

        assertEquals(articlesBefore, count("article_content_type"))
    }
}
