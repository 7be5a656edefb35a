/*
 * Base for caches that wrap a Guava LoadingCache built by the subclass, offering synchronous
 * reads, a deferred Single load and invalidation, all working on the same cache instance.
 */
package app.cache

import com.google.common.cache.LoadingCache
import io.reactivex.Single
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutionException

abstract class LoadingCacheBase<K : Any, V> protected constructor() {

    /**
     * lazy delays buildCache until first use, so subclass fields are already set when it runs; the
     * base constructor runs before they are.
     */
    protected val cache: LoadingCache<K, V> by lazy {
        buildCache()
    }

    val cacheMap: ConcurrentMap<K, V>
        get() = cache.asMap()

    fun getCachedValue(key: K): V? {
        return cache.getIfPresent(key)
    }

    @Throws(ExecutionException::class)
    open fun loadValue(key: K): V? {
        return cache.get(key)
    }

    fun getAsync(key: K, defaultValue: V): Single<V> {
        // fromCallable defers the load until subscription and runs it on the subscribing thread.
        return Single.fromCallable { loadValue(key) ?: defaultValue }
    }

    open fun invalidateKey(key: K) {
        cache.invalidate(key)
    }

    fun invalidateAll() {
        cache.invalidateAll()
    }

    protected abstract fun buildCache(): LoadingCache<K, V>
}
