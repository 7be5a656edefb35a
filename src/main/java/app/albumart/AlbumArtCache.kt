/*
 * Keeps an in-memory LRU of a large and a small bitmap per album art URL and loads missing pairs
 * with Glide. getOrFetch answers from the cache when it can; otherwise it fills in the size
 * template, loads both bitmaps at once, zips them into a two-element array, caches it and calls
 * the listener. Eviction counts bytes through sizeOf, so the cap covers both bitmaps of every
 * entry. One shared instance owns the cache.
 */
package app.albumart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.bumptech.glide.Glide
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.math.min
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * This is a simple cache for the album art.
 */
class AlbumArtCache private constructor() {

    companion object {
        private val instance = AlbumArtCache()

        fun getInstance(): AlbumArtCache = instance
    }

    /**
     * Stores the large and small bitmap for each album art URL.
     */
    private val cache: LruCache<String, Array<Bitmap>>

    /**
     * The limit is in bytes. With 256MB max memory a quarter is 64MB, capped to 12MB (12582912);
     * with 32MB it is 8MB. The inner min keeps toInt from overflowing.
     */
    init {
        /* Use 1/4th of the available memory for this memory cache, at most 12MB. */
        val cacheSize = min(
            12 * 1024 * 1024,
            min(
                Integer.MAX_VALUE.toLong(),
                Runtime.getRuntime().maxMemory() / 4
            ).toInt()
        )

        cache = LruBitmapCache(cacheSize)
    }

    @SuppressLint("CheckResult")
    fun getOrFetch(context: Context, artUrl: String, listener: AlbumArtFetchListener) {
        // A hit calls the listener at once on the caller's thread and marks the entry recently
        // used.
        val cachedBitmaps = cache[artUrl]
        if (cachedBitmaps != null) {
            Timber.d("getOrFetch: album art is in cache, using it %s", artUrl)
            listener.onSuccess(artUrl, cachedBitmaps[0], cachedBitmaps[1])
            return
        }

        Timber.d("getOrFetch: starting fetch %s", artUrl)

        // For example "…/%wx%h/a.jpg" becomes "…/800x480/a.jpg"; a URL without the template stays
        // as it is. The entry is still keyed by the template form.
        val largeArtUrl = artUrl.replace("%wx%h", "800x480")
        // Both bitmaps load from the same substituted URL. On any failure the listener gets an
        // IllegalArgumentException naming that URL, not the original throwable.
        fetchBitmaps(context, largeArtUrl)
            .doOnSuccess { b -> cache.put(artUrl, b) }
            .subscribe(
                { b -> listener.onSuccess(artUrl, b[0], b[1]) },
                { listener.onError(artUrl, IllegalArgumentException("got null bitmaps: $largeArtUrl")) }
            )
    }

    /**
     * Returns only the large bitmap and never starts a fetch; null when the URL is not cached.
     */
    fun getCachedBitmap(artUrl: String): Bitmap? {
        return cache[artUrl]?.get(0)
    }

    private fun fetchLargeBitmap(context: Context, url: String): Single<Bitmap> {
        return Single.create { em ->
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        em.onSuccess(resource)
                    }

                // A failed load signals an error, so nothing is cached
                // under artUrl.
                override fun onLoadFailed(drawable: Drawable?) {
                    // Signal the failure so the listener's error callback runs
                    em.onError(IllegalStateException("failed to load bitmap: $url"))
                }
                })
        }
    }

    /**
     * Falling back to a 1x1 bitmap lets the zip still succeed, so only the large load can fail the
     * fetch.
     */
    private fun fetchSmallBitmap(context: Context, url: String): Single<Bitmap> {
        return Single.create { em ->
            Glide.with(context)
                .asBitmap()
                .load(url)
                .override(128, 128)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        em.onSuccess(resource)
                    }

                    override fun onLoadFailed(drawable: Drawable?) {
                        // Emit an empty, non-null bitmap: RxJava2 disallows null values
                        em.onSuccess(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
                    }
                })
        }
    }

    /**
     * Emits when both loads finish; index 0 is large and index 1 small, which every reader relies
     * on.
     */
    private fun fetchBitmaps(context: Context, url: String): Single<Array<Bitmap>> {
        return Single.zip(
            fetchLargeBitmap(context, url),
            fetchSmallBitmap(context, url),
            BiFunction<Bitmap, Bitmap, Array<Bitmap>> { large, small -> arrayOf(large, small) }
        )
    }

    /**
     * For an 800x480 ARGB_8888 large bitmap (1536000 bytes) plus a 128x128 small one (65536), an
     * entry is 1601536 bytes, so 12MB holds about seven.
     */
    private class LruBitmapCache(size: Int) : LruCache<String, Array<Bitmap>>(size) {
        override fun sizeOf(key: String, value: Array<Bitmap>): Int {
            return value[0].byteCount + value[1].byteCount
        }
    }

    /**
     * Listener for album art fetch results.
     */
    abstract class AlbumArtFetchListener {
        abstract fun onSuccess(artUrl: String, largeArt: Bitmap, smallArt: Bitmap)

        /**
         * Only logs. It is final, so subclasses cannot change the error handling.
         */
        fun onError(artUrl: String, e: Exception) {
            Timber.e(e, "AlbumArtFetchListener: error while downloading %s", artUrl)
        }
    }
}
