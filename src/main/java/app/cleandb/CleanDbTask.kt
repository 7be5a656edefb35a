/*
 * Prunes the local mirror database. Unless forced, it first refuses to run while an article worker
 * job is queued or any activity is started. It then runs eight cleanup steps inside one SQLite
 * transaction, logging each step's returned count and setting it as a crash-report key. An
 * exception in any step ends the transaction without marking it successful, so all steps roll back
 * together and lastSuccess stays unchanged. The attempt time is recorded first, even when the
 * preconditions throw.
 */
package app.cleandb

import android.database.sqlite.SQLiteDatabase
import app.article.storage.ArticleStore
import app.cache.MirrorDatabaseHelper
import app.gallery.ArticleProcessingCache
import app.gallery.AuthorHelper
import app.gallery.TopicDao
import com.jaltevio.domain.model.Topic
import crash.CrashLogger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date
import jobs.ContentJobManager
import logging.Logger
import topic.sync.TopicCursor

class CleanDbTask(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleHelper: ArticleStore,
    private val topicLocker: TopicCursor,
    private val topicDao: TopicDao,
    private val authorHelper: AuthorHelper,
    private val crashlyticsLogger: CrashLogger,
    private val contentJobManager: ContentJobManager,
    private val activityLifecycleCallbacks: ActivityCounter,
    private val cleanDbStats: CleanDbStats
) {

    /**
     * This is the unforced entry point, and it may throw a CleanDbException from prepare when the
     * app is busy.
     */
    fun run() {
        runCleanup(false)
    }

    fun runCleanup(force: Boolean) {
        val start = System.currentTimeMillis()

        // This must come before the transaction opens, because its exceptions propagate to the
        // caller with no transaction left to close.
        prepare(force)
        Logger.d("#onRun")
        val db = mirrorDatabaseHelper.writableDatabase
        db.beginTransaction()

            try {
                logCleanCount("dirty_articles", cleanDirtyArticles(db))
                logCleanCount("authors", cleanAuthors(db))
                logCleanCount("authors_without_id_from_topics", cleanAuthorsWithoutIdFromTopics(db))
                logCleanCount("authors_without_id_from_authors", cleanAuthorsWithoutIdFromAuthors(db))
                logCleanCount("author_topics", cleanAuthorTopics(db))
                logCleanCount("tag_topics", cleanTagTopics(db))
                logCleanCount("articles_from_unselected_topics", cleanUnselectedTopicArticles(db))
                logCleanCount("articles_processing_cache", cleanProcessingCache(db))
                db.setTransactionSuccessful()
            } catch (ex: Exception) {
                Logger.e(ex, "Error running CleanDb")
                // Ending without setTransactionSuccessful rolls back every step already run, and
                // returning early skips the success bookkeeping below.
                db.endTransaction()
                return
            }

        // Reached only after setTransactionSuccessful, so this call commits.
        db.endTransaction()
        cleanDbStats.lastSuccess = System.currentTimeMillis()
        crashlyticsLogger.setStringKey("clean_db_last_timestamp", currentTimestamp())
        Logger.d("Db cleaned up in " + (System.currentTimeMillis() - start ) + "ms")
    }

    private fun prepare(force: Boolean) {
        Logger.d("#onPrepare")
        cleanDbStats.lastAttempt = System.currentTimeMillis()
        if (force) return
        val manager = contentJobManager ?: throw RuntimeException("TMJobManager is null, we're still initializing...")
        // Throws rather than returns so the caller sees why the cleanup was skipped; each
        // exception's message is its class's simple name.
        if (isArticleWorkerRunning(manager)) throw ArticleWorkerRunningException()
        if (hasStartedActivities(activityLifecycleCallbacks)) throw ActivitiesRunningException()
    }

    private fun cleanProcessingCache(db: SQLiteDatabase): Int {
        return ArticleProcessingCache.clean(db)
    }

    /**
     * Deletes the topic's articles when subscribed and emits the Int that deleteTopicArticles
     * returns. No scheduler is set, so fromCallable runs on the subscribing thread and the
     * deletion stays inside the open transaction.
     */
    private fun countArticlesForTopic(db: SQLiteDatabase, articleHelper: ArticleStore, topicKey: String): Single<Int> {
        return Single.fromCallable { fetchArticleCount(articleHelper, db, topicKey) }
    }

    private fun fetchArticleCount(articleHelper: ArticleStore, db: SQLiteDatabase, topicKey: String): Int =
        articleHelper.deleteTopicArticles(db, topicKey)

    /**
     * Deletes the articles of unselected topics and returns how many went: for 3, 0 and 5 deleted
     * it returns 8. With no unselected topics, toList emits an empty list and the sum is 0.
     * blockingGet makes the caller wait for the result.
     */
    private fun cleanUnselectedTopicArticles(db: SQLiteDatabase): Int =
        getUnselectedTopics()
            .flatMapObservable(::topicsAsFlowable)
            .map(::keyOf)
            .flatMapSingle { countForTopic(db, it) }
            .toList()
            .map(::sumCounts)
            .blockingGet()

    private fun topicsAsFlowable(list: List<Topic>): ObservableSource<Topic> =
        Observable.fromIterable(list)

    private fun keyOf(topic: Topic): String =
        topic.key

    private fun countForTopic(db: SQLiteDatabase, it: String): Single<Int> =
        countArticlesForTopic(db, articleHelper, it)

    private fun sumCounts(list: List<Int>): Int =
        list.sum()

    private fun cleanAuthors(db: SQLiteDatabase): Int =
        authorHelper.cleanAuthors(db)

    private fun cleanAuthorsWithoutIdFromTopics(db: SQLiteDatabase): Int =
        topicDao.deleteNullAuthors(db)

    private fun cleanAuthorsWithoutIdFromAuthors(db: SQLiteDatabase): Int =
        authorHelper.cleanAuthorsWithoutId(db)

    private fun cleanDirtyArticles(db: SQLiteDatabase): Int {
        return articleHelper.cleanDirtyArticles(db, topicLocker.eTag)
    }

    private fun cleanAuthorTopics(db: SQLiteDatabase): Int {
        return topicDao.deleteTopicsInGroup(db, "_authors")
    }

    private fun cleanTagTopics(db: SQLiteDatabase): Int {
        return topicDao.deleteTopicsInGroup(db, "_tag")
    }

    /**
     * Formats the current time in the default locale's date-time style for the crash-report key.
     */
    private fun currentTimestamp(): String {
        val timestamp = DateFormat.getDateTimeInstance().format(Date())
        return timestamp
    }

    /**
     * Loads every topic synchronously through getAll and keeps those whose isUnselected is true;
     * it emits an empty list when none match.
     */
    private fun getUnselectedTopics(): Single<List<Topic>> =
        topicDao
            .getAll()
            .let { Observable.fromIterable(it) }
            .filter(::isUnselected)
            .toList()

    private fun isUnselected(obj: Topic): Boolean =
        obj.isUnselected()

    /**
     * True when at least one activity is between onStart and onStop; for example, a count of 1
     * blocks a non-forced run.
     */
    private fun hasStartedActivities(activityLifecycleCallbacks: ActivityCounter): Boolean {
        Logger.d("Started activities count: " + activityLifecycleCallbacks.startedCount)
        val startedCount = activityLifecycleCallbacks.startedCount
        val hasStartedActivities = startedCount > 0
        return hasStartedActivities
    }

    private fun isArticleWorkerRunning(contentJobManager: ContentJobManager): Boolean {
        // Counts jobs under the ArticleContentWorker tag, and any nonzero count blocks a
        // non-forced run.
        val count = contentJobManager.countJobs("ArticleContentWorker")
        return count > 0
    }

    /**
     * For name authors and count 4, this sets the integer key clean_db_authors to 4 and logs
     * "clean_db_authors: 4".
     */
    private fun logCleanCount(name: String, count: Int) {
        crashlyticsLogger.setIntKey("clean_db_$name", count)
        Logger.d("clean_db_%s: %s", name, count)
    }

    /**
     * Common base for both precondition failures thrown by prepare, so callers can catch them with
     * one type.
     */
    abstract class CleanDbException(detailMessage: String) : Exception(detailMessage)

    private class ArticleWorkerRunningException : CleanDbException(ArticleWorkerRunningException::class.java.simpleName)

    private class ActivitiesRunningException : CleanDbException(ActivitiesRunningException::class.java.simpleName)
}
