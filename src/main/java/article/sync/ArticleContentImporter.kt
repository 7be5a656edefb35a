/*
 * Imports one article's serialised content from the content cache into the mirror database, then
 * clears the cache entry and announces completion. importArticle stores the topic key, article id
 * and table entry in fields that every later step reads, so it must run before anything else in
 * the class. When a cache entry exists, a single transaction reads the article, deletes its old
 * content rows and inserts each non-ignored content item in order, adding gallery images and
 * Instagram embeds per item. A missing entry is treated as an already processed job, and a failure
 * during item import marks the article as skipped, posts failure events and rolls the transaction
 * back.
 */
package article.sync

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Pair
import app.article.events.ContentJobProcessDoneEvent
import app.article.storage.ArticleStore
import app.cache.ArticleCache
import app.cache.ContentCache
import app.cache.MirrorDatabaseHelper
import app.gallery.ArticleContent
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.altafen.TopicUpdateEvent
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import contentcache.ArticleContentCache
import contentcache.MissingSerialisedContentException
import crash.CrashLogger
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger
import mapper.ArticleMapper
import mapper.ArticleMapper.ArticleMapperParams
import content.ContentKey
import model.ContentType.INSTAGRAM
import model.ContentType.PHOTO_GALLERY
import app.cache.ContentRecord

class ArticleContentImporter(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleHelper: ArticleStore,
    private val instagramProcessor: InstagramEmbedProcessor,
    private val photoGalleryContentTypeHelper: PhotoGalleryContentTypeStore,
    private val galleryImageContentTypeHelper: GalleryImageContentTypeHelper,
    private val contentTypeHelper: ContentTypeHelper,
    private val contentMapper: ArticleMapper,
    private val articleContentCache: ArticleContentCache,
    private val articleContentDataStore: ContentCache,
    private val topicArticlesDataStore: ArticleCache,
    private val crashlyticsLogger: CrashLogger
) {

    /**
     * Set synchronously by importArticle, before the returned chain is subscribed; reading this
     * lateinit field earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var topicKey: String
    private lateinit var articleId: String
    /**
     * Supplies both the cache key through key() and the row id used by mapped records and by the
     * article owner update.
     */
    private lateinit var articleTableId: ArticleContent

    /**
     * The returned Completable is cold: the cache check, transaction and events happen only on
     * subscription, while the fields and database handle are taken at call time.
     */
    fun importArticle(input: ArticleImportInput): Completable = input.run {
        this@ArticleContentImporter.topicKey = input.topicKey
        this@ArticleContentImporter.articleId = input.articleId
        this@ArticleContentImporter.articleTableId =
            input.articleTableId

        val db = mirrorDatabaseHelper.writableDatabase

        // The cache check runs on subscription, and its Boolean chooses between the
        // already-processed path and the transactional import.
        Single.fromCallable { checkCachedArticle(db) }
            .flatMapCompletable { alreadyCached -> handleCacheCheck(db, alreadyCached) }
    }

    /**
     * True when the content cache still holds a serialised entry under the table entry's key.
     */
    private fun checkCachedArticle(db: SQLiteDatabase) =
        articleContentCache.contains(db, articleTableId.key() ?: "")

    // The whole import runs inside a single database transaction
    private fun handleCacheCheck(db: SQLiteDatabase, alreadyCached: Boolean) = when {
        // A missing entry is handled like a finished job: the article's cached content is
        // invalidated and a non-error done event is posted, with no database writes.
        alreadyCached.not() -> {
            handleAlreadyProcessed()
            Completable.complete()
        }
        // Begun and ended on the importing thread, so a dispose from another thread cannot leave
        // it open, and an error rolls it back.
        else -> Completable.fromAction {
            db.beginTransaction()
            try {
                // blockingAwait waits for the whole import and rethrows its error, which skips
                // setTransactionSuccessful, so endTransaction rolls back every write made through
                // db.
                loadAndImportArticle(db).blockingAwait()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    /**
     * Old content rows are deleted only after the read has succeeded, and then the parsed response
     * is imported.
     */
    private fun loadAndImportArticle(db: SQLiteDatabase) = loadSerialisedArticle(db)
        .doOnSuccess { deleteArticleContents(db) }
        .flatMapCompletable { articleResponse -> importArticleResponse(db, articleResponse) }

    /**
     * Success evicts the cache entry and announces completion; an error triggers the
     * skipped-article handling and still propagates, so the surrounding transaction rolls back.
     */
    private fun importArticleResponse(
        db: SQLiteDatabase,
        articleResponse: ArticleResponseDto
    ) = importArticleContents(db, articleResponse)
        .doOnComplete { clearArticleState(db) }
        .doOnError(::handleSkippedArticle)

    /**
     * Removing the cache entry is what sends a later import of the same article down the
     * already-processed path, because checkCachedArticle then returns false.
     */
    private fun clearArticleState(db: SQLiteDatabase) {
        evictArticleContent(db)
        markArticleDone()
        postArticleProcessed(isParsingError = false)
    }

    /**
     * A MissingSerialisedContentException also posts the already-processed events, but the error
     * still propagates and fails the import.
     */
    private fun loadSerialisedArticle(db: SQLiteDatabase) = Single.fromCallable {
        articleContentCache.read(
            db,
            articleTableId.key() ?: ""
        )
    }
        .doOnError { if (it is MissingSerialisedContentException) handleAlreadyProcessed() }

    // Each content item is paired with its position in the article
    private fun importArticleContents(db: SQLiteDatabase, articleResponse: ArticleResponseDto) =
        Observable.fromIterable(articleResponse.included)
            .filter(::isImportable)
            .zipWith(Observable.range(0, Int.MAX_VALUE)) { content: ArticleContentDto, index: Int -> Pair(content, index) }
            .flatMapCompletable { indexedContent -> importContent(db, indexedContent.first, indexedContent.second) }

    /**
     * Filtering happens before positions are assigned, so ignored items take no position: for
     * included = [paragraph, ignored, image], the paragraph gets order 0 and the image gets order
     * 1.
     */
    private fun isImportable(content: ArticleContentDto) = shouldImportContent(content)

    /**
     * Inserts the item's row first, then passes the returned ArticleContent to the gallery and
     * Instagram steps that depend on it.
     */
    private fun importContent(db: SQLiteDatabase, articleContentDto: ArticleContentDto, order: Int) =
        Single.fromCallable { saveContentAsync(db, articleContentDto, order) }
            .flatMapCompletable { contentId -> linkContent(db, articleContentDto, order, contentId) }

    private fun saveContentAsync(
        db: SQLiteDatabase,
        articleContentDto: ArticleContentDto,
        order: Int
    ): ArticleContent = saveContentRecord(db, articleContentDto, order)

    /**
     * concatArray runs the gallery step before the Instagram step, and each completes at once for
     * items of other types; an error from either step fails the whole article import.
     */
    private fun linkContent(
        db: SQLiteDatabase,
        articleContentDto: ArticleContentDto,
        order: Int,
        contentTypeId: ArticleContent
    ): Completable = Completable.concatArray(
        importPhotoGallery(db, articleContentDto, order, contentTypeId),
        importInstagramEmbed(db, articleContentDto)
    )

    /**
     * Validation runs first, so an invalid item throws before any mapping or insert happens.
     */
    private fun saveContentRecord(
        db: SQLiteDatabase,
        articleContentDto: ArticleContentDto,
        order: Int
    ): ArticleContent {
        validateContent(articleContentDto, order)

        val record =
            convertContent(articleContentDto, topicKey, articleId, articleTableId, order)

        // The returned ArticleContent identifies the new row and is later passed to the gallery
        // insert as contentTypeId.
        return contentTypeHelper.insert(db, record)
    }

    /**
     * Relies on every item whose type matches PHOTO_GALLERY being a ContentGalleryDto, because the
     * cast below throws ClassCastException otherwise.
     */
    private fun importPhotoGallery(
        db: SQLiteDatabase,
        articleContentDto: ArticleContentDto,
        order: Int,
        contentTypeId: ArticleContent
    ) = when (PHOTO_GALLERY.matches(articleContentDto.getType())) {
        false -> Completable.complete()

        else -> Completable.fromAction {
            val photoGalleryDto = articleContentDto as ContentGalleryDto
            val galleryId = photoGalleryContentTypeHelper.insert(
                db,
                photoGalleryDto,
                contentTypeId,
                order
            )
            // Images are attached to the id returned by the gallery insert, so the gallery row
            // must be written first.
            galleryImageContentTypeHelper.insertImages(
                photoGalleryDto.included,
                galleryId
            )
        }
    }

    /**
     * Non-Instagram items, and Instagram items with a null or empty id, complete without a network
     * call. Otherwise the fetched HTML is saved and the emitted value is dropped, and a failed
     * fetch fails the whole article import.
     */
    private fun importInstagramEmbed(
        db: SQLiteDatabase,
        articleContentDto: ArticleContentDto
    ): Completable {
        if (!INSTAGRAM.matches(articleContentDto.getType())) {
            return Completable.complete()
        }
        val idInstagram = (articleContentDto as ContentInstagramDto).instagramId

        return when {
            TextUtils.isEmpty(idInstagram) -> Completable.complete()
            else -> instagramProcessor.fetchEmbed(db, topicKey, articleId, idInstagram)
                .ignoreElement()
        }
    }

    /**
     * Throws IllegalStateException naming the topic, article and position when dto.isValid() is
     * false, which aborts the import through the skipped-article path.
     */
    private fun validateContent(dto: ArticleContentDto, index: Int) = when {
        dto.isValid().not() -> throw IllegalStateException("[$topicKey:$articleId] Invalid content at pos=$index, $dto")
        else -> Unit
    }

    /**
     * Returns false for ContentIgnoredDto items, after logging their data kind, and true for every
     * other type.
     */
    private fun shouldImportContent(content: ArticleContentDto) =
        (content is ContentIgnoredDto).also { ignored ->
            if (ignored)
                Logger.i(
                    "[%s][%s] Skipping ignored content: %s",
                    topicKey,
                    articleId,
                    (content as ContentIgnoredDto).data.kind
                )
        }.not()

    /**
     * Removes the article's existing content rows for this topic, so rows from an earlier import
     * are replaced rather than added to.
     */
    private fun deleteArticleContents(db: SQLiteDatabase) =
        contentTypeHelper.deleteArticleContents(db, articleId, topicKey)

    private fun evictArticleContent(db: SQLiteDatabase) =
        articleContentCache.remove(db, articleTableId.key() ?: "")

    /**
     * Invalidates the cached content for this topic and article pair, under the key built by
     * ContentKey.create.
     */
    private fun markArticleDone() {
        val key = ContentKey.create(topicKey, articleId)
        articleContentDataStore.invalidateKey(key)
    }

    /**
     * Invalidates the topic's cached article list; it is called only from the skipped-article
     * path.
     */
    private fun markTopicDone() {
        topicArticlesDataStore.invalidateKey(topicKey)
    }


    /**
     * Dispatches on the DTO's runtime class to the matching ArticleMapper method, building the
     * same params each time. Any other class throws IllegalArgumentException, which fails the
     * import.
     */
    private fun convertContent(
        content: ArticleContentDto,
        topicKey: String,
        articleId: String,
        articleTableId: ArticleContent,
        order: Int
    ): ContentRecord {
        val msg = content
        // The table entry's row id, as a string, links each mapped record to its article row.
        val articleDetailsId = articleTableId.rowId().toString()
        return when (msg) {
            is ContentParagraphDto -> contentMapper.mapParagraph(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentImageDto -> contentMapper.mapImage(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg

            )
            is ContentVideoDto -> contentMapper.mapVideo(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg

            )
            is ContentGalleryDto -> contentMapper.mapGallery(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentTweetDto -> contentMapper.mapTweet(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentInstagramDto -> contentMapper.mapInstagram(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentEmbedDto -> contentMapper.mapEmbed(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentLiveEventDto -> contentMapper.mapLiveEvent(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentPodcastDto -> contentMapper.mapPodcast(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            is ContentFactboxDto -> contentMapper.mapFactbox(
                ArticleMapperParams(
                    topicKey,
                    articleId,
                    articleDetailsId,
                    order
                ),
                msg
            )
            else -> throw IllegalArgumentException("Unknown content type: $content")

        }
    }

    /**
     * Records the topic as owner of the article row; this is called only when an article is
     * skipped.
     */
    private fun updateArticleStatus() {
        val articleDetailsId = articleTableId.rowId().toString()
        articleHelper.setArticleOwner(
            articleDetailsId,
            topicKey
        )
    }

    /**
     * isParsingError is true only from handleSkippedArticle, and both other callers pass false.
     */
    private fun postArticleProcessed(isParsingError: Boolean) {
        EventBus.instance().post(ContentJobProcessDoneEvent(articleId, isParsingError))
    }

    /**
     * Can run from the cache check or from a failed serialised read, and in both cases it posts a
     * non-error done event.
     */
    private fun handleAlreadyProcessed() {
        Logger.i("Job already processed, stopping now articleId[$articleId], tableId[${articleTableId.key()}]")
        markArticleDone()
        postArticleProcessed(false)
    }

    /**
     * Runs through doOnError before the error reaches blockingAwait, so its events are posted
     * while the rollback is still pending. The wrapped exception carries the article identifiers
     * in its message.
     */
    private fun handleSkippedArticle(e: Throwable) {
        val message =
            "Skipped article: topic=$topicKey, originServerArticleId=$articleId, articleId.prefixed_id=${articleTableId.key()}, error: ${e.message}"
        Logger.i(message)
        crashlyticsLogger.recordException(Exception(message, e))
        updateArticleStatus()
        markTopicDone()
        postArticleProcessed(isParsingError = true)
        EventBus.instance().post(TopicUpdateEvent(topicKey, false))
    }

}
