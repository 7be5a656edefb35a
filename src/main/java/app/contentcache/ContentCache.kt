/*
 * Keeps one Guava cache per integer id, keyed by Content, so different kinds of cached values
 * share one store. A CacheableContent supplies the id and builds its cache. An id must be
 * registered before put or get will work: until then put does nothing and get returns null. clear
 * invalidates every cache and also forgets the registrations, so callers must register again
 * afterwards.
 */
package app.contentcache

import androidx.collection.ArrayMap
import com.google.common.cache.Cache
import com.jaltevio.domain.model.Content

interface ContentCache {

    interface ContentCacheFactory {
        fun create(): ContentCache
    }

    interface CacheableContent<T> {
        fun getCacheId(): Int
        fun createCache(): Cache<Content, T>
    }

    fun <T> register(cacheableContent: CacheableContent<T>)

    fun <T> put(cacheId: Int, contentKey: Content, cachedContent: T)

    fun <T> get(cacheId: Int, contentKey: Content?): T?

    fun clear()

    class MapContentCache : ContentCache {

        private val caches = ArrayMap<Int, Cache<Content, *>>()

        // The cast is unchecked, so asking for a T that differs from the registered cache's type
        // only fails where the caller uses the returned value.
        @Suppress("UNCHECKED_CAST")
        private fun <T> getCache(cacheId: Int): Cache<Content, T>? {
            return caches[cacheId] as Cache<Content, T>?
        }

        override fun <T> register(cacheableContent: CacheableContent<T>) {
            // Registering an id a second time keeps the first cache, and createCache is not called
            // again.
            if (caches.containsKey(cacheableContent.getCacheId())) {
                return
            }
            caches[cacheableContent.getCacheId()] = cacheableContent.createCache()
        }

        override fun <T> put(cacheId: Int, contentKey: Content, cachedContent: T) {
            getCache<T>(cacheId)?.put(contentKey, cachedContent)
        }

        override fun <T> get(cacheId: Int, contentKey: Content?): T? =
            contentKey?.let { getCache<T>(cacheId)?.getIfPresent(it) }

        override fun clear() {
            if (caches.isEmpty()) {
                return
            }

            for (cache in caches.values) {
                cache.invalidateAll()
            }

            caches.clear()
        }
    }
}
