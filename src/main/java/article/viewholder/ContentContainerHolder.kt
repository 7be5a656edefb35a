/*
 * Shows an Instagram embed or a live-event web page inside the row's ViewGroup, building the child
 * view once and keeping it in a content cache keyed by Content. bind first registers the cache
 * spec, then looks up a cached view, creates and caches one on a miss, and finally moves that view
 * under itemView. Any other content type throws UnknownContentTypeException. Because a cached view
 * can still sit in another row, attachView detaches it from its old parent first.
 */
package article.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.android.ViewUtils
import content.ContentKey
import model.ContentType
import app.contentcache.ContentCache
import app.di.article.ArticleDependencies
import logging.Logger
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.article.fragment.DeepLinkWebView
import com.jaltevio.article.fragment.InstagramContentTypeView
import article.detail.ArticleNavigator
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import java.util.concurrent.TimeUnit

class ContentContainerHolder(itemView: View, private val entryPoint: ArticleDependencies) : ArticleViewHolder(itemView) {

    /**
     * Holds the cache last returned by contentCache(). It stays null until the first bind, and
     * while it is null every lookup misses and nothing is stored.
     */
    private var cache: ContentCache? = null
    /**
     * Describes the cache shape: its id, size limit and expiry. It is registered with every cache
     * this holder receives.
     */
    private val cacheSpec: ContentCache.CacheableContent<Any> = ContentViewCacheSpec()

    private fun findCachedView(content: Content): View? {
        val cache = cache
        val view  = if (cache != null) {
            // The stored value is untyped (Any), so it is cast back to View. A missing entry
            // yields null.
            cache.get(cacheSpec.getCacheId(), content) as View?
        } else {
            null
        }
        return view
    }

    private fun createInstagramView(context: Context, articleUi: ArticleUi, content: Content): View {
        // A missing raw JSON or embed type is passed on as an empty string, not null.
        val rawJson = content.rawJson ?: ""
        val embeddedType = content.embedType ?: ""
        val articleKey = ContentKey.create(articleUi.topicKey, articleUi.articleId)
        val repository = entryPoint.articleRepository
        val schedulerProvider = entryPoint.schedulerProvider
        return InstagramContentTypeView(context,  rawJson, embeddedType, articleKey, repository, schedulerProvider)
    }

    private fun createLiveEventView(view: View, content: Content): View {
        val context = view.context
        val webView = DeepLinkWebView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        webView.layoutParams = params
        // content.link must be non-null, and the view's activity must implement ArticleNavigator.
        // Otherwise this throws.
        webView.loadDeepLink(content.link!!, ViewUtils.findActivityFromView(view) as ArticleNavigator)
        return webView
    }

    private fun cacheView(content: Content, view: View?) {
        val cache = cache
        // Both a null cache and a null view are passed through without a check here.
        cache?.put(cacheSpec.getCacheId(), content, view)
    }

    private fun attachView(view: View?) {
        val oldParent = view?.getParent() as? ViewGroup
        val newParent = itemView as ViewGroup
        // If the view is already this row's child, it is left in place, so a rebind does not
        // flicker.
        if (oldParent == newParent) {
            return
        }
        // An Android view can have only one parent, so it must leave its previous row before
        // addView. Clearing the row first keeps exactly one child.
        oldParent?.removeView(view)
        newParent.removeAllViews()
        newParent.addView(view)
    }

    private fun setCache(cache: ContentCache?) {
        this.cache = cache
        // register is called on every bind, including repeated binds with the same cache.
        cache?.register(cacheSpec)
    }

    fun createView(articleUi: ArticleUi, content: Content): View {
        val context = itemView.getContext()
        val contentType = content.type
        // Only INSTAGRAM and LIVE_EVENT have builders. Any other type is logged and then thrown as
        // UnknownContentTypeException.
        if (ContentType.INSTAGRAM.matches(contentType)) {
            return createInstagramView(context, articleUi, content)
        } else if (ContentType.LIVE_EVENT.matches(contentType)) {
            return createLiveEventView(itemView, content)
        }
        Logger.info("Null view, possibly unknown content type: %s", content.type)
        throw UnknownContentTypeException(contentType)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        setCache(contentCache())
        // A new view is cached right after it is built, so the next bind of an equal Content
        // reuses it.
        val view = findCachedView(content) ?: createView(articleUi, content).also { cacheView(content, it) }
        attachView(view)
    }

    /**
     * count is never changed in this class, so getCacheId always returns 0.
     */
    class ContentViewCacheSpec : ContentCache.CacheableContent<Any> {
        private var count = 0

        override fun getCacheId(): Int {
            return count
        }

        override fun createCache(): Cache<Content, Any> {
            // Each cache keeps at most 16 views. With Guava's expireAfterAccess, an entry that is
            // not read or written for 2 minutes is dropped.
            return CacheBuilder.newBuilder()
                    .maximumSize(16)
                    .expireAfterAccess(2, TimeUnit.MINUTES)
                    .build<Content, Any>()
        }
    }

}
