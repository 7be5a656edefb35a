/*
 * Writes one downloaded topic into the local database. Each included article goes through
 * ArticleSyncProcessor, then the topic's ETag is saved, its flagged articles are stored, and its
 * article list is topped up from stored rows. processTopicWithTransaction first gathers the
 * current flags, order data and expected count into a TopicInput. It then runs the four steps
 * strictly in sequence inside one transaction, which begins at subscription. The transaction
 * commits on completion and ends without commit on error.
 */
package topic.sync

import android.database.sqlite.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import app.article.storage.ArticleStore
import app.cache.MirrorDatabaseHelper
import app.gallery.ArticleFlag
import app.gallery.TopicDao
import article.sync.ArticleSyncProcessor
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import crash.CrashLogger
import io.reactivex.Completable
import io.reactivex.Observable
import logging.Logger

class TopicProcessor(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleHelper: ArticleStore,
    private val topicDao: TopicDao,
    private val articleProcessor: ArticleSyncProcessor,
    private val crashlyticsLogger: CrashLogger
) {
    
    /**
     * Pairs an article with its zero-based position among the non-ignored articles. For example,
     * [A, IGNORED, B] gives A index 0 and B index 1.
     */
    class IndexedArticle(
        val articleResponseDto: ArticleResponseDto,
        val index: Int
    )
    
    /**
     * This is a snapshot taken before processing. flagsList maps topic keys to article flags,
     * contentHashes is what getArticleOrderByTopic returned for this key, and topicArticlesCount
     * is the count the topic should reach.
     */
    class TopicInput(
        val db: SQLiteDatabase,
        val topicKey: String,
        val flagsList: Map<String, MutableList<ArticleFlag>>,
        val contentHashes: Map<String, Pair<Int, String>>,
        val topicResponseDto: TopicResponseDto,
        val eTag: String?,
        val topicArticlesCount: Int
    )
    
    // Private Methods
    private fun processArticles(metadataInput: TopicInput): Completable {
        /**
         * An empty included list is only logged, not rejected. The stream below then completes at
         * once and the later steps still run.
         */
        validateTopicInput(metadataInput)
        /**
         * Because the zip follows the filter, ignored entries take no index. The range outlasts
         * any list, so the article list always ends first. flatMapCompletable completes once every
         * article's Completable has, and the first error fails this step.
         */
        return Observable.fromIterable(metadataInput.topicResponseDto.includedSafe)
            .filter { it !== ArticleResponseDto.IGNORED }
            .zipWith<Int, IndexedArticle>(Observable.range(0, Integer.MAX_VALUE)) { dto, index -> 
                IndexedArticle(dto, index) 
            }
            .map { indexedArticle -> 
                ArticleSyncProcessor.ArticleSyncInput.fromSyncResponse(metadataInput, indexedArticle) 
            }
            .flatMapCompletable { articleSyncInput ->
                articleProcessor.processArticle(articleSyncInput)
            }
    }

    private fun saveTopicData(input: TopicInput): Completable {
        return Completable.fromAction { 
            // eTag may be null, which happens when the response had no ETag header.
            topicDao.updateEtag(input.db, input.topicKey, input.eTag) 
        }
    }

    private fun storeArticles(input: TopicInput): Completable {
        return Completable.fromAction { 
            // Only this topic's flags are passed, and a key missing from the map passes null.
            articleHelper.saveTopicArticles(input.db, input.flagsList[input.topicKey]) 
        }
    }

    // Tops the topic up to its expected article count with further stored articles
    private fun fillMissingArticles(input: TopicInput): Completable {
        return Completable.fromAction {
            // Reads at most topicArticlesCount articles already linked to the topic.
            val articleFlags = articleHelper.queryTopicArticles(input.db, input.topicKey, input.topicArticlesCount)
            var order = articleFlags.size
            // For example, an expected count of 20 with 14 found gives 6 missing, and the fetched
            // ids take orders 14, 15 and upward. The ids already found are excluded from that
            // lookup.
            val missing = input.topicArticlesCount - order

            // Zero or a negative value means the topic is already full.
            if (missing > 0) {
                articleHelper.getArticleIdsForTopic(
                    input.db, 
                    input.topicKey, 
                    missing,
                    extractArticleIds(articleFlags)
                ).forEach { articleId ->
                    articleHelper.setTopicOrder(input.db, articleId, order)
                    order++
                }
            }
        }
    }
    
    private fun createTopicInput(topicKey: String, database: SQLiteDatabase, topicResponseDto: TopicResponseDto, eTag: String?): TopicInput {
        // These reads run when the Completable is built, before subscription, so they happen
        // outside the transaction begun later.
        val flags = articleHelper.getAllTopicArticles()
        val hashes = articleHelper.getArticleOrderByTopic(topicKey)
        val itemsCount = topicDao.getItemsCount(topicKey)
        return TopicInput(database, topicKey, flags, hashes, topicResponseDto, eTag, itemsCount)
    }
    
    /**
     * Logs the key and the response's string form before the throwable itself.
     */
    private fun logTopicError(topicKey: String, topicResponseDto: TopicResponseDto, throwable: Throwable) {
        crashlyticsLogger.log("Error processing topic, topicKey: $topicKey")
        crashlyticsLogger.log("Error processing topic, topicResponse: $topicResponseDto")
        Logger.e(throwable)
    }
    
    private fun validateTopicInput(input: TopicInput) {
        if (input.topicResponseDto.includedSafe.isEmpty()) {
            logTopicError(input.topicKey, input.topicResponseDto, IllegalArgumentException("Topic included is null or empty: ${input.topicKey}"))
        }
    }
    
    /**
     * blockingGet returns at once because fromIterable over a list emits synchronously.
     */
    private fun extractArticleIds(articleUis: List<ArticleUi>): List<String> {
        return Observable.fromIterable(articleUis)
            .map { it.articleId }
            .toList()
            .blockingGet()
    }
    
    @VisibleForTesting
    fun processTopic(input: TopicInput): Completable {
        // concatArray starts each step only after the previous one completes, and an error skips
        // every later step.
        return Completable.concatArray(
            processArticles(input),
            saveTopicData(input),
            storeArticles(input),
            fillMissingArticles(input)
        )
    }

    // Runs the whole topic update inside a single database transaction
    fun processTopicWithTransaction(topicKey: String, topicResponseDto: TopicResponseDto, eTag: String?): Completable {
        // The database and the TopicInput are obtained at call time, not at subscription.
        val database = mirrorDatabaseHelper.writableDatabase
        val topicInput = createTopicInput(topicKey, database, topicResponseDto, eTag)
        // The transaction starts when this is subscribed. On error, the failure is logged first
        // and then the transaction is ended without being marked successful, so its writes roll
        // back.
        return processTopic(topicInput)
            .doOnSubscribe { database.beginTransaction() }
            .doOnError { throwable -> logTopicError(topicKey, topicResponseDto, throwable) }
            .doOnError { database.endTransaction() }
            .doOnComplete { 
                // Marking success before endTransaction is what commits every write made by the
                // four steps.
                database.setTransactionSuccessful()
                database.endTransaction()
            }
    }
}
