/*
 * Implements ArticleRepository by passing calls on to a request manager, an article store, two
 * caches, content-type stores and an Instagram embed processor. Blocking store calls are wrapped
 * in Single.fromCallable or Completable.fromAction, so they run only when subscribed, on the
 * subscriber's scheduler. The removal paths look in the topic article cache for topic keys whose
 * cached lists hold the given ids. Each such topic is invalidated and a TopicUpdateEvent is posted
 * on the event bus. A successful Instagram fetch invalidates the content cache entry for its key.
 */
package article

import app.article.storage.ArticleStore
import app.cache.ArticleCache
import app.cache.ContentCache
import app.gallery.ContentTypeHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.altafen.TopicUpdateEvent
import article.sync.ArticleRepository as ArticleRequestManager
import article.sync.ArticleRequestResult
import article.sync.InstagramEmbedProcessor
import eventbus.EventBus
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import content.ContentKey
import io.reactivex.Completable
import io.reactivex.Single

class ArticleRepositoryImpl(
        private val articleRequestManager: ArticleRequestManager,
        private val topicArticlesDataStore: ArticleCache,
        private val articleContentDataStore: ContentCache,
        private val articleHelper: ArticleStore,
        private val contentTypeHelper: ContentTypeHelper,
        private val photoGalleryContentTypeHelper: PhotoGalleryContentTypeStore,
        private val instagramProcessor: InstagramEmbedProcessor
) : ArticleRepository {

    override fun getArticle(articleId: String): Single<ArticleRequestResult> =
            articleRequestManager.getArticle(articleId)

    override fun getArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi? =
            articleHelper.getArticleByOwner(articleId, articleOwnerUrl)

    override fun getArticleCount(): Int = articleHelper.getArticleCount()

    override fun getPodcastArticles(): Single<List<ArticleUi>> =
            Single.fromCallable { articleHelper.getPodcastArticles() }

    override fun resolveArticles(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>> =
            articleHelper.splitArticlesByIds(articlesIds)

    override fun getInstagramEmbed(key: ContentKey, instagramId: String): Single<String> {
        return instagramProcessor.fetchEmbedFromMirror(
                key.topicKey,
                key.articleId,
                instagramId
        ).doOnSuccess { invalidateContent(key) }
    }

    override fun getContents(key: ContentKey): Single<List<Content>> =
            articleContentDataStore.fetchContent(key)

    override fun getChildContents(key: ContentKey, parentId: String): Single<List<Content>> {
        // The store query is deferred until subscription; calling this method alone does no work.
        return Single.fromCallable {
            contentTypeHelper.getChildContents(key.articleId, key.topicKey, parentId)
        }
    }

    override fun getArticlesByTopic(topicKey: String, count: Int): Single<List<ArticleUi>> =
            Single.fromCallable { articleHelper.getArticlesForTopic(topicKey, count) }

    override fun refreshArticle(articleId: String) {
        articleRequestManager.requestArticle(articleId)
    }

    override fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean): Completable {
        // Deferred like the reads, so the bookmark flag changes only when the Completable is
        // subscribed.
        return Completable.fromAction {
            articleHelper.setBookmarked(articleIds, isBookmarked)
        }
    }

    override fun removeArticles(articleIds: List<String>): Completable {
        return Completable.fromAction {
            // Example: ids [a, b] with cache {t1: [a, c], t2: [b], t3: [d]} yields t1 and t2, and
            // distinct makes sure each topic is handled once. Only cache entries and event
            // listeners are touched here; articleHelper is never called.
            val topicsToNotify = filterTopicArticleIds(articleIds)
            topicsToNotify.forEach { topic ->
                invalidateTopic(topic)
                notifyTopicChanged(topic)
            }
        }
    }

    override fun deleteArticle(articleId: String): Completable {
        // concatArray subscribes to the second Completable only after the first completes. The
        // article is marked read before its topics are invalidated, and if setRead throws, no
        // topic is invalidated or notified.
        return Completable.concatArray(markArticleReadCompletable(articleId), removeArticleCompletable(articleId))
    }

    override fun getPhotoGallery(contentTableId: String): Single<PhotoGalleryContentType?> {
        return Single.fromCallable { photoGalleryContentTypeHelper.findByParentId(contentTableId) }
    }

    override fun getTopicArticles(topicKey: String): Single<List<ArticleUi>> {
        return topicArticlesDataStore.fetchArticles(topicKey)
    }

    // Topic keys of the cached articles whose ids are in the given list
    private fun filterTopicArticleIds(articleIds: List<String>): Sequence<String> =
            topicArticlesDataStore.cacheMap.values
                    .asSequence()
                    .flatten()
                    .filter { userArticle -> articleIds.contains(userArticle.articleId) }
                    .map { it.topicKey }
                    .distinct()

    /**
     * Public, but not part of ArticleRepository, so it can only be reached through the concrete
     * class.
     */
    fun invalidateTopic(topicKey: String) {
        topicArticlesDataStore.invalidateKey(topicKey)
    }

    private fun invalidateContent(articleContentType: ContentKey) {
        articleContentDataStore.invalidateKey(articleContentType)
    }

    private fun removeArticleCompletable(articleId: String) = Completable.fromAction {
        // Scans every cached topic entry and keeps the keys whose article list contains this id.
        // The cost grows with the total number of cached articles.
        val topicIds = topicArticlesDataStore.cacheMap
                .asSequence()
                .filter { it.value.map { it.articleId }.contains(articleId) }
                .map { it.key }
                .distinct()

        // Invalidation comes before the event for each topic, so anything reacting to the event
        // finds that topic's cache entry already invalidated.
        topicIds.forEach {
            invalidateTopic(it)
            notifyTopicChanged(it)
        }
    }

    private fun notifyTopicChanged(topicUrl: String) {
        // Posted through the shared EventBus singleton, so every registered subscriber receives
        // it.
        EventBus.instance().post(TopicUpdateEvent(topicUrl, false))
    }

    /**
     * Always sets the read flag to true; this method never clears it.
     */
    private fun markArticleReadCompletable(articleId: String): Completable =
            Completable.fromAction { articleHelper.setRead(articleId, true) }
}
