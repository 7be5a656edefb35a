package article.presenter

import android.content.Context
import app.contentcache.ContentCache
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.domain.model.Content
import imageratio.ImageRatioResolver

/**
 * A video row; a tap plays the video. The thumbnail url worked out for a content is kept in the
 * page's cache, so a rebind does not work it out again.
 */
class ArticleToolbarPresenter(
    context: Context,
    imageRatioResolver: ImageRatioResolver,
    screenWidth: Int
) : MediaRowPresenter(context, imageRatioResolver, screenWidth) {

    private var cache: ContentCache? = null

    private val cacheSpec = object : ContentCache.CacheableContent<String> {
        override fun getCacheId(): Int = CACHE_ID

        override fun createCache(): Cache<Content, String> = CacheBuilder.newBuilder().build()
    }

    fun setCache(cache: ContentCache?) {
        this.cache = cache
        cache?.register(cacheSpec)
    }

    override fun imageUrl(content: Content): String? {
        val cached: String? = cache?.get(CACHE_ID, content)
        if (cached != null) return cached
        return super.imageUrl(content)?.also { cache?.put(CACHE_ID, content, it) }
    }

    companion object {
        private const val CACHE_ID = 1
    }
}
