/*
 * Caches the content list of each article within a topic, keyed by ContentKey, holding at most ten
 * entries that expire five minutes after their last read. A miss reads from ContentTypeHelper and
 * records the time taken under a label such as "a1@news get content from db".
 */
package app.cache

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Content
import app.gallery.ContentTypeHelper
import io.reactivex.Single
import content.ContentKey
import app.metrics.MetricsPrinter
import java.util.concurrent.TimeUnit

open class ContentCache(
    private val contentTypeHelper: ContentTypeHelper,
    private val metricsPrinter: MetricsPrinter
) : LoadingCacheBase<ContentKey, List<Content>>() {

    private fun loadContentFromDb(key: ContentKey): List<Content> {
        val dbLoadStartTime = System.currentTimeMillis()
        val contentList = contentTypeHelper.getContents(
                key.articleId, key.topicKey
        ).toList()
        metricsPrinter.record(dbLoadStartTime,
                key.articleId + "@" + key.topicKey + " get content from db")
        return contentList
    }

    override fun buildCache(): LoadingCache<ContentKey, List<Content>> {
        return CacheBuilder.newBuilder()
                .maximumSize(10)
                .expireAfterAccess(5, TimeUnit.MINUTES)
                .build(object : CacheLoader<ContentKey, List<Content>>() {
                    override fun load(key: ContentKey): List<Content> {
                        return loadContentFromDb(key)
                    }
                })
    }

    /**
     * The load runs only when the Single is subscribed, and any loader failure comes out as an
     * error on the Single.
     */
    fun fetchContent(key: ContentKey): Single<List<Content>> = super.getAsync(key, emptyList())

    companion object
}
