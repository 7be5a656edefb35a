/*
 * Caches up to fifteen Topic objects by topic key, with no expiry, and loads each miss from
 * TopicDao while recording the time taken. fetchTopic returns the topic as a deferred Single.
 */
package app.cache

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Topic
import app.gallery.TopicDao
import io.reactivex.Single
import app.model.EmptyTopic
import app.metrics.MetricsPrinter

open class TopicCache(
    private val topicDao: TopicDao,
    private val metricsPrinter: MetricsPrinter
) : LoadingCacheBase<String, Topic>() {

    private fun loadTopicFromDb(topicKey: String): Topic {
        val dbLoadStartTime = System.currentTimeMillis()
        // The loader must return a non-null Topic, since Guava rejects a null returned from load.
        val topic = topicDao.getTopicByKey(topicKey)
        metricsPrinter.record(dbLoadStartTime, "$topicKey get topic object from db")
        return topic
    }

    override fun buildCache(): LoadingCache<String, Topic> {
        return CacheBuilder.newBuilder()
                .maximumSize(15)
                .build(object : CacheLoader<String, Topic>() {
                    override fun load(key: String): Topic {
                        return loadTopicFromDb(key)
                    }
                })
    }

    /**
     * EmptyTopic.value is used only if an override of loadValue returns null.
     */
    fun fetchTopic(key: String): Single<Topic> = super.getAsync(key, EmptyTopic.value)

    companion object
}
