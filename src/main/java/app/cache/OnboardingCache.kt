/*
 * Caches two onboarding lists under integer keys: key 1 holds the selected topics, and key 2 holds
 * each onboarding entry paired with the active topics in its group. The cache has no size limit
 * and no expiry, so a list stays until it is invalidated. fetchByKey is the asynchronous entry
 * point and getByKey does the actual loading.
 */
package app.cache

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Topic
import app.gallery.OnboardingHelper
import app.gallery.TopicDao
import io.reactivex.Observable
import io.reactivex.Single
import app.model.OnboardingEntry
import app.model.OnboardingItem

open class OnboardingCache(
    private val onboardingHelper: OnboardingHelper,
    private val topicDao: TopicDao
) : LoadingCacheBase<Int, List<*>>() {

    private val allTopics: List<Topic>
        get() = topicDao.getSelectedTopicsList()

    private fun getOnboardingItems(): List<OnboardingItem> {
        // blockingGet makes this mapping synchronous, and each entry costs one TopicDao query.
        return Observable.fromIterable(onboardingHelper.items)
                .map { createOnboardingItem(it) }
                .toList().blockingGet()
    }

    private fun createOnboardingItem(onboardingEntry: OnboardingEntry): OnboardingItem {
        val (key, name) = onboardingEntry
        // The entry's first component serves both as the item key and as the group key for the
        // topic query.
        return OnboardingItem(key, name, topics = topicDao.getActiveTopicsInGroup(key))
    }

    override fun buildCache(): LoadingCache<Int, List<*>> {
        return CacheBuilder.newBuilder()
                .build(object : CacheLoader<Int, List<*>>() {
                    override fun load(key: Int): List<*> {
                        return getByKey(key)
                    }
                })
    }

    /**
     * Any key other than 1 or 2 throws. Through the cache, Guava wraps that exception, so
     * fetchByKey fails with an error.
     */
    fun getByKey(key: Int): List<*> {
        return when (key) {
            1 -> allTopics
            2 -> getOnboardingItems()
            else -> throw IllegalArgumentException("unknown $key")
        }
    }


    /**
     * The value type is List<*>, so callers must cast the result to the list type that belongs to
     * the key.
     */
    fun fetchByKey(key: Int): Single<List<*>> = super.getAsync(key, emptyList<Any>())

    companion object
}
