/*
 * Keeps the article lists of up to ten topics in memory and loads a missing topic from the article
 * store, recording how long each database read took. Entries are dropped five minutes after they
 * were last read, and fetchArticles wraps the lookup in a deferred Single through the base class.
 */
package app.cache

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.ArticleUi
import app.article.storage.ArticleStore
import app.gallery.TopicDao
import io.reactivex.Single
import app.metrics.MetricsPrinter
import java.util.concurrent.TimeUnit

open class ArticleCache(
    private val topicDao: TopicDao,
    private val articleHelper: ArticleStore,
    private val metricsPrinter: MetricsPrinter
) : LoadingCacheBase<String, List<ArticleUi>>() {

    private fun loadArticlesFromDb(topicKey: String): List<ArticleUi> {
        val dbLoadStartTime = System.currentTimeMillis()
        // Each cache miss makes two database reads, the topic's item count and then the articles,
        // and both fall inside the timed span.
        val articlesList = articleHelper.getArticlesForTopic(
                topicKey, topicDao.getItemsCount(topicKey))
        metricsPrinter.record(dbLoadStartTime, "$topicKey get articles from db")
        return articlesList
    }

    override fun buildCache(): LoadingCache<String, List<ArticleUi>> {
        return CacheBuilder.newBuilder()
                .maximumSize(10)
                .expireAfterAccess(5, TimeUnit.MINUTES)
                .build(object : CacheLoader<String, List<ArticleUi>>() {
                    override fun load(key: String): List<ArticleUi> {
                        return loadArticlesFromDb(key)
                    }
                })
    }

    /**
     * The empty-list default is used only if an override of loadValue returns null, because a
     * Guava loading cache never returns null from get.
     */
    open fun fetchArticles(key: String): Single<List<ArticleUi>> = super.getAsync(key, emptyList())

    companion object
}
