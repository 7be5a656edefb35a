/*
 * Validates one downloaded article and writes it, with its lead media, into the database carried
 * by the input. processArticle drops invalid or unsupported articles, then storeArticleSafely
 * picks one of two paths. When the stored checksum matches, only the topic entry is refreshed and
 * the article's flag is removed from that topic's list in flagsList. Otherwise the read and
 * bookmark flags are looked up across all topics, the article row is inserted, its lead media
 * stored, its response cached and a content job enqueued. Storage errors are logged and swallowed
 * so they do not fail the returned Completable.
 */
package article.sync

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.article.storage.ArticleStore
import app.cache.ContentRecord
import config.FlavorConfig
import contentcache.ArticleContentCache
import app.gallery.ArticleContent
import app.gallery.ArticleFlag
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.PhotoGalleryContentTypeStore
import jobs.ContentJobManager
import logging.Logger
import mapper.ArticleMapper
import mapper.ArticleMapper.ArticleMapperParams
import app.database.DbUtils
import com.jaltevio.news.data.jobs.ArticleContentWorker
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import topic.sync.TopicProcessor

/*
 * This class processes response of article attributes and stores the article to the mirror's database.
 */
class ArticleSyncProcessor(
    private val articleHelper: ArticleStore,
    private val contentTypeHelper: ContentTypeHelper,
    private val photoGalleryTypeHelper: PhotoGalleryContentTypeStore,
    private val galleryImageTypeHelper: GalleryImageContentTypeHelper,
    private val mapper: ArticleMapper,
    private val contentJobManager: ContentJobManager,
    private val articleContentCache: ArticleContentCache,
    private val flavorConfig: FlavorConfig
) {

    /**
     * Matches the five supported types ignoring case, so "Live-Event" passes while "video" does
     * not.
     */
    companion object ArticleContentTypes {
        fun isArticleContentType(contentType: String): Boolean {
            return contentType.equals("news", ignoreCase = true) ||
                contentType.equals("opinion", ignoreCase = true) ||
                contentType.equals("live-event", ignoreCase = true) ||
                contentType.equals("live-event-clone", ignoreCase = true) ||
                contentType.equals("podcast", ignoreCase = true)
        }
    }

    /**
     * index is the article's position within topicKey, and flagsList maps topic keys to saved read
     * and bookmark flags; touchExistingArticle edits it. contentHashes maps article id strings to
     * pairs whose second value is the last known checksum. articleRequestUrl appears only in
     * validation logs.
     */
    class ArticleSyncInput(
        val db: SQLiteDatabase,
        val topicKey: String,
        val index: Int,
        val articleResponseDto: ArticleResponseDto,
        val flagsList: Map<String, MutableList<ArticleFlag>>,
        val contentHashes: Map<String, Pair<Int, String>>,
        val articleRequestUrl: String?
    ) {
        companion object ArticleSyncInputFactory {
            /**
             * Used for single-article requests: index 0 and an empty hash map, so hasSameChecksum
             * can only match an empty checksum.
             */
            fun create(
                db: SQLiteDatabase,
                topicKey: String,
                articleResponseDto: ArticleResponseDto,
                flags: Map<String, MutableList<ArticleFlag>>,
                articleRequestUrl: String
            ): ArticleSyncInput = ArticleSyncInput(
                db,
                topicKey,
                0,
                articleResponseDto,
                flags,
                mapOf(),
                articleRequestUrl
            )

            /**
             * Used for topic sync: the topic's database, flags map and hashes are shared by every
             * article built from the same TopicInput, and no request URL is recorded.
             */
            fun fromSyncResponse(
                input: TopicProcessor.TopicInput,
                response: TopicProcessor.IndexedArticle
            ): ArticleSyncInput {
                return ArticleSyncInput(
                    input.db,
                    input.topicKey,
                    response.index,
                    response.articleResponseDto,
                    input.flagsList,
                    input.contentHashes,
                    null
                )
            }
        }
    }

    /**
     * Runs inside fromAction, so any exception, including the unknown-media one from storeContent,
     * becomes an error of the Completable. The article row is inserted first because its row id
     * and key are needed by the media records, the cache entry and the content job. The saved
     * isRead and isBookmarked values are written into the new row.
     */
    private fun saveArticleWithFlags(
        input: ArticleSyncInput,
        articleFlags: ArticleFlag
    ): Completable {
        return Completable.fromAction {
            val data = input.articleResponseDto.data

            val insertedArticle = articleHelper.insertArticle(
                input.db,
                data,
                input.topicKey,
                input.index,
                articleFlags.isRead,
                articleFlags.isBookmarked
            )

            val leadMedia = data.attributes.leadMedia
            // The flag's article id serves as the content id. When resolveArticleFlags found no
            // flag, this equals the article id.
            storeContent(input, articleFlags.articleId, insertedArticle, leadMedia)
            articleContentCache.put(input.db, input.articleResponseDto, insertedArticle.key())
            contentJobManager.enqueue(
                ArticleContentWorker.createRequest(
                    input.topicKey,
                    articleFlags.articleId,
                    insertedArticle,
                    true
                )
            )
        }
    }

    private fun storeArticle2(input: ArticleSyncInput): Completable {
        val articleId = input.articleResponseDto.data.id.toString()

        // Example: hashes map "42" to a pair ending in "abc" and the response checksum is "abc".
        // The article is then not rewritten, and only its topic entry is refreshed.
        if (hasSameChecksum(input, articleId)) {
            return touchExistingArticle(articleId, input)
        }

        return fetchAndSaveArticle(articleId, input)
    }

    private fun storeContent(
        input: ArticleSyncInput,
        contentId: String,
        content: ArticleContent,
        dto: ArticleContentDto?
    ) {
        // Articles without lead media store nothing extra.
        if (dto == null) return

        val params = ArticleMapperParams(
            input.topicKey,
            contentId,
            content.rowId().toString(),
            -1
        )

        // Images, videos and podcasts each become one content record. A gallery becomes a content
        // record, then a photo gallery record pointing at it, then its included images, in that
        // order because each insert needs the previous result. Any other DTO type throws, after
        // the article row was already inserted.
        when (dto) {
            is ContentImageDto -> {
                val imageRecord: ContentRecord = mapper.mapImage(params, dto)
                contentTypeHelper.insert(input.db, imageRecord)
            }

            is ContentVideoDto -> {
                val videoRecord: ContentRecord = mapper.mapVideo(params, dto)
                contentTypeHelper.insert(input.db, videoRecord)
            }

            is ContentGalleryDto -> {
                val content1: ContentRecord = mapper.mapGallery(params, dto)
                val contentRecord = contentTypeHelper.insert(input.db, content1)

                val photoGalleryTypeRecord: ArticleContent =
                    photoGalleryTypeHelper.insert(input.db, dto, contentRecord, -1)
                galleryImageTypeHelper.insertImages(dto.included, photoGalleryTypeRecord)
            }

            is ContentPodcastDto -> {
                val podcastRecord: ContentRecord = mapper.mapPodcast(params, dto)
                contentTypeHelper.insert(input.db, podcastRecord)
            }

            else -> throw IllegalArgumentException("unknown type of ContentDto: $dto")
        }
    }

    /**
     * The unchanged article only gets a topic entry at this index. Its flag for this topic is then
     * removed from the map held by the input, which fromSyncResponse shares across one topic sync.
     */
    private fun touchExistingArticle(articleId: String, input: ArticleSyncInput): Completable {
        return Completable.fromAction {
            articleHelper.insertTopicEntry(input.db, articleId, input.topicKey, input.index)

            val articleFlags: MutableList<ArticleFlag>? =
                input.flagsList[input.topicKey]

            removeArticleEntry(articleFlags, articleId, input.topicKey)
        }
    }

    /**
     * Checks run in order, and the first failure is logged at debug level and rejects the article.
     * The order is: a non-positive id or empty type, a type outside isArticleContentType, a
     * podcast while podcasts are disabled, then any empty date.
     */
    private fun isValidArticle(input: ArticleSyncInput): Boolean {
        val topicKey = input.topicKey
        val articleRequestUrl = input.articleRequestUrl
        val (data, included) = input.articleResponseDto

        if (data.id <= 0 || TextUtils.isEmpty(data.type)) {
            Logger.d(
                InvalidArticleContentException(
                    topicKey,
                    articleRequestUrl,
                    data.id,
                    data.type,
                    included.size
                )
            )
            return false
        }

        val type = data.type
        if (!ArticleContentTypes.isArticleContentType(type)) {
            Logger.d(UnsupportedArticleTypeEvent(topicKey, articleRequestUrl, data.id, type))
            return false
        }

        if (!arePodcastsEnabled() && type.equals("podcast", ignoreCase = true)) {
            Logger.i("Podcasts disabled, ignoring article: %s", data.id)
            return false
        }

        val attributes = data.attributes

        // The names are used only in the log, and the first empty date in this order stops
        // validation.
        for ((attrName, attrValue) in arrayOf(
            "lastModifiedDate" to attributes.lastModifiedDate,
            "publishedDate" to attributes.publishedDate,
            "createdDate" to attributes.createdDate
        )) {
            if (TextUtils.isEmpty(attrValue)) {
                Logger.d(MissingArticleFieldException(topicKey, articleRequestUrl, data.id, attrName))
                return false
            }
        }

        return true
    }

    /**
     * Only logs: two or more read flags, or two or more bookmarked flags, for one article are
     * reported, but processing continues with the first flag.
     */
    private fun checkFlagConsistency(list: MutableList<ArticleFlag>) {
        val n1 = DbUtils.count(list) { o: ArticleFlag -> o.isRead }
        val n2 = DbUtils.count(list) { o: ArticleFlag -> o.isBookmarked }

        if (n1 > 1 || n2 > 1) {
            Logger.d(IllegalStateException("Inconsistent flags: $list"))
        }
    }

    private fun resolveArticleFlags(
        articleId: String,
        input: ArticleSyncInput
    ): ArticleFlag {
        // Flags are searched across every topic, not just topicKey, so state saved under another
        // topic carries over.
        val list = findFlagsForArticle(articleId, input.flagsList)
        checkFlagConsistency(list)

        // Example: with no flag for "42", a fresh unread, unbookmarked flag for the current topic
        // is built with a null first field. Otherwise the first match wins even if later ones
        // differ.
        return if (list.isEmpty()) {
            ArticleFlag(
                null,
                input.topicKey,
                articleId,
                false,
                false
            )
        } else {
            list[0]
        }
    }

    private fun hasSameChecksum(input: ArticleSyncInput, articleId: String): Boolean {
        // stored checksum of the article, empty when none is known
        val p = input.contentHashes[articleId]
        // A missing entry or empty stored value becomes "", so an article with no known hash
        // counts as changed unless its checksum is also empty.
        val hash =
            if (p == null || TextUtils.isEmpty(p.second)) "" else p.second as String

        return hash == input.articleResponseDto.data.attributes.checksum
    }

    private fun arePodcastsEnabled(): Boolean = flavorConfig.isPodcastsEnabled()

    private fun logStoreError(input: ArticleSyncInput, throwable: Throwable) {
        Logger.e(
            throwable, "[%s][%s]: ArticleId=%s",
            input.topicKey, input.index,
            input.articleResponseDto.data.id.toString()
        )
    }

    /**
     * Flattens the lists of all topics and keeps entries whose articleId matches. toList builds a
     * new list, so checkFlagConsistency and resolveArticleFlags never change flagsList. The source
     * is in-memory, so blockingGet returns at once.
     */
    private fun findFlagsForArticle(
        articleId: String,
        flagsList: Map<String, MutableList<ArticleFlag>>
    ): MutableList<ArticleFlag> {
        //toList returns a Single<List<ArticleFlag>>, so I call blockingGet to get the list
        return Observable.fromIterable(flagsList.values)
            .flatMap { Observable.fromIterable(it) }
            .filter { articleId == it.articleId }
            .toList()
            .blockingGet()
    }

    private fun removeArticleEntry(
        flags: MutableList<ArticleFlag>?,
        articleId: String,
        topicKey: String
    ) {
        // No list for this topic means nothing to remove.
        if (flags == null) return

        val iter = flags.iterator()
        while (iter.hasNext()) {
            val next = iter.next()

            val itemTopicKey = next.topicKey
            if (next.articleId == articleId && itemTopicKey == topicKey) {
                iter.remove()
                // Only the first matching entry is removed.
                break
            }
        }
    }

    /**
     * doOnError logs before onErrorComplete turns the failure into completion, so one broken
     * article does not fail the caller. ArticleFetcher only sees the outcome through its later
     * lookup.
     */
    private fun storeArticleSafely(input: ArticleSyncInput): Completable {
        return storeArticle2(input)
            .doOnError { throwable -> logStoreError(input, throwable) }
            .onErrorComplete()
    }

    private fun fetchAndSaveArticle(articleId: String, input: ArticleSyncInput): Completable {
        // Flags are resolved on subscription rather than when this method is called.
        return Single.fromCallable { resolveArticleFlags(articleId, input) }
            .flatMapCompletable { flags -> saveArticleWithFlags(input, flags) }
    }

    fun processArticle(input: ArticleSyncInput): Completable {
        // Observable.just emits one value that is never read; it only lets the filter run
        // validation at subscription time. A rejected article leaves the Observable empty, so the
        // Completable completes without storing anything.
        return Observable.just(Int.MIN_VALUE)
            .filter { isValidArticle(input) }
            .flatMapCompletable { storeArticleSafely(input) }
    }

}
