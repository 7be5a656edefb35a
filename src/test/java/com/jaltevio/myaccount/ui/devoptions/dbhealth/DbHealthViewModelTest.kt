/*
 * Builds the database health view model on Robolectric, with every table helper sharing one mirror
 * database helper and with an in-memory bookmarks database. The report is a list of rows. Section
 * headers are the rows without a value, and the test reads the others as a title-to-value map. One
 * test runs against empty stores and checks the headers, the zero counts and the never-cleaned
 * state. The other inserts topics, authors and a clean-up time, then checks how they are counted
 * and how that time is formatted.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import androidx.room.Room
import app.article.storage.ArticleStoreImpl
import app.cache.MirrorDatabaseHelper
import app.cleandb.CleanDbStats
import app.gallery.AuthorHelper
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.OnboardingHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.gallery.TopicDao
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.squareup.moshi.Moshi
import crash.TestCrashLogger
import java.text.DateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The database health report of the developer options.
 */
@RunWith(RobolectricTestRunner::class)
class DbHealthViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Topics, authors, articles, content types and gallery stores are all built on this one
     * helper, so rows inserted through any of them are seen by the view model.
     */
    private val helper = MirrorDatabaseHelper(context, TestCrashLogger())
    private val topics = TopicDao.TopicDaoImpl(helper)
    private val authors = AuthorHelper(helper)
    /**
     * Main-thread queries are allowed because blockingGet runs the report on the test thread.
     */
    private val bookmarks = Room.inMemoryDatabaseBuilder(context, BookmarksDatabase::class.java).allowMainThreadQueries().build()
    private val stats = CleanDbStats(context)
    private val galleryImages = GalleryImageContentTypeHelper(helper)
    private val viewModel = DbHealthViewModel(
        helper, topics, OnboardingHelper(helper), ArticleStoreImpl(helper), ContentTypeHelper(helper),
        PhotoGalleryContentTypeStore(helper, galleryImages), galleryImages, authors, bookmarks, stats, Moshi.Builder().build()
    )

    /**
     * Both databases are closed after each test, and each test builds its own instances because
     * the fields are per-instance.
     */
    @After
    fun close() {
        bookmarks.close()
        helper.close()
    }

    /**
     * Runs the report synchronously and maps each row's title to its value; if two rows share a
     * title, associate keeps the last one.
     */
    private fun report() = viewModel.loadRows().blockingGet().associate { it.title to it.value }

    @Test
    fun sectionsAreHeadersWithoutValue_anEmptyDatabaseCountsZero_andNoCleanUpShowsNever() {
        val rows = viewModel.loadRows().blockingGet()

        // Header rows carry a null value, so filtering on null leaves only the four section
        // titles, in report order.
        assertEquals(
            listOf("Clean DB", "MirrorDatabase.db", "bookmarks.db", "Others"),
            rows.filter { it.value == null }.map { it.title }
        )
        assertEquals("Never", report()["Last attempt"])
        assertEquals("0", report()["topics"])
        assertEquals("0", report()["bookmarks"])
    }

    @Test
    fun countsWhatIsStored_andShowsTheLastCleanUp() {
        // One author topic and one tag topic, each created with false as its last argument; the
        // report below counts each as an unselected topic of its kind.
        topics.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", null, false))
        topics.insertTopic(TopicDao.createTagTopic(Tag(7, "Weather"), null, 20, false))
        authors.saveAuthor(Author("43", "John Doe", null, null, null, true))
        // The second author has no id and was saved with false, so it is the one counted both as
        // unselected and as without id, while the table holds 2.
        authors.saveAuthor(Author("", "Nobody", null, null, null, false))
        stats.lastSuccess = 1_700_000_000_000L

        val report = report()

        assertEquals("2", report["topics"])
        assertEquals("1", report["unselected author topics"])
        assertEquals("1", report["unselected tag topics"])
        assertEquals("2", report["author_table"])
        assertEquals("1", report["unselected authors"])
        assertEquals("1", report["authors without id"])
        // The expected text is formatted with the JVM's default date-time format, so it matches in
        // any locale or time zone the tests run in.
        assertEquals(DateFormat.getDateTimeInstance().format(Date(1_700_000_000_000L)), report["Last success"])
    }
}
