/*
 * Gathers counts and timestamps from the mirror database, the bookmarks database and the cleanup
 * stats into a flat list of labelled rows. It also turns a list of rows into indented JSON and
 * sends it by email. loadRows defers all those queries until subscription, so they run on whatever
 * thread the caller's transformer picks. Header rows carry no value and split the list into
 * sections.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.ViewModel
import app.article.storage.ArticleStore
import app.cleandb.CleanDbStats
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.domain.model.Topic
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.cache.MirrorDatabaseHelper
import email.EmailIntentHelper
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date
import resources.StringResources
import app.gallery.AuthorHelper
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.OnboardingHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.gallery.ArticleProcessingCache as ProcessingCacheHelper
import app.gallery.TopicDao

class DbHealthViewModel(
    private val databaseHelper: MirrorDatabaseHelper,
    private val topicDao: TopicDao,
    private val onboardingHelper: OnboardingHelper,
    private val articleHelper: ArticleStore,
    private val contentTypeHelper: ContentTypeHelper,
    private val photoGalleryContentTypeHelper: PhotoGalleryContentTypeStore,
    private val galleryImageContentTypeHelper: GalleryImageContentTypeHelper,
    private val authorHelper: AuthorHelper,
    private val bookmarksDatabase: BookmarksDatabase,
    private val cleanDbStats: CleanDbStats,
    private val moshi: Moshi
) : ViewModel() {

    /**
     * Here we expose formatted DB info. A null value marks a section header.
     */
    data class Row(val title: String, val value: String? = null)

    /**
     * Built on first export only. With indent set, the JSON is pretty-printed two spaces per
     * level, and Moshi leaves out null properties by default, so header rows come out with only a
     * title.
     */
    private val jsonAdapter: JsonAdapter<List<Row>> by lazy {
        moshi.adapter<List<Row>>(
            Types.newParameterizedType(List::class.java, Row::class.java)
        ).indent("  ")
    }

    /**
     * Every query runs in order on each call, producing 22 rows, four of them headers; each value
     * is simply the toString of its call's result.
     */
    private fun buildRows(): List<Row> {
        return listOf(
            Row("Clean DB"),
            Row("Last attempt", formatTimestamp(cleanDbStats.lastAttempt)),
            Row("Last success", formatTimestamp(cleanDbStats.lastSuccess)),
            Row("MirrorDatabase.db"),
            Row("topics", topicDao.getTopicCount().toString()),
            Row("onboarding", onboardingHelper.count().toString()),
            Row("article_content_type", articleHelper.getLastUpdateTime().toString()),
            Row("content_type", contentTypeHelper.count().toString()),
            Row("photo_gallery_content_type", photoGalleryContentTypeHelper.count().toString()),
            Row("gallery_image_content_type", galleryImageContentTypeHelper.count().toString()),
            Row("article_processing_cache_v2", ProcessingCacheHelper.count(getReadableDatabase()).toString()),
            Row("author_table", authorHelper.count().toString()),
            Row("bookmarks.db"),
            Row("bookmarks", bookmarksDatabase.bookmarkDao().count().toString()),
            Row("Others"),
            Row("dirty articles", articleHelper.getLastSyncTime().toString()),
            Row("articles from unselected topics", countArticlesInUnselectedTopics().toString()),
            Row("unselected author topics", topicDao.countUnselectedAuthors().toString()),
            Row("author topics without id", topicDao.countNullAuthors().toString()),
            Row("unselected authors", authorHelper.countUnselected().toString()),
            Row("authors without id", authorHelper.countWithoutId().toString()),
            Row("unselected tag topics", topicDao.countUnselectedTags().toString())
        )
    }

    /**
     * Zero or negative means no recorded time, so 0 gives Never. Any other value is read as epoch
     * milliseconds and formatted in the device's default locale date-time style and time zone.
     */
    private fun formatTimestamp(timestamp: Long): String =
        if (timestamp <= 0L) {
            "Never"
        } else {
            DateFormat.getDateTimeInstance().format(Date(timestamp))
        }

    private fun getUnselectedTopics(): List<Topic> =
        topicDao.getAll().filter { topic -> topic.isUnselected() }

    /**
     * Sums the per-topic value over the unselected topics: two topics returning 3 and 5 give 8,
     * and no unselected topics give 0. Every topic is loaded and then filtered in memory.
     */
    private fun countArticlesInUnselectedTopics(): Long {
        return getUnselectedTopics().map { articleHelper.getTopicLastUpdateTime(it.key) }.sum()
    }

    /**
     * ProcessingCacheHelper.count takes a database handle rather than a DAO, so this passes the
     * helper's readable database.
     */
    private fun getReadableDatabase(): SQLiteDatabase {
        return databaseHelper.readableDatabase
    }

    /**
     * fromCallable defers buildRows until subscription and turns any query exception into an error
     * of the Single.
     */
    fun loadRows(): Single<List<Row>> = Single.fromCallable { buildRows() }

    /**
     * Serialises the rows it is given, not freshly loaded ones, so the export matches what the
     * caller shows.
     */
    fun exportRows(context: Context, items: List<Row>) {
        val emailContent = jsonAdapter.toJson(items)
        sendEmail(context, emailContent)
    }

    /**
     * The subject is the app name from resources plus a fixed suffix, and the JSON becomes the
     * message body.
     */
    private fun sendEmail(context: Context, text: String) = EmailIntentHelper.send(
        context = context,
        subject = context.resources.getString(StringResources.app_name) + " - DB Health",
        text = text
    )
}
