/*
 * Shows one Instagram embed in a WebView. If embed HTML is passed in, it is wrapped in a minimal
 * page and loaded at once; otherwise a placeholder page is loaded. When only an id is known, the
 * embed is fetched from the repository, delivered on the UI scheduler and loaded in place of the
 * placeholder. pendingEmbed and embedRequest track a fetch in progress, so detaching cancels it
 * and the next attach starts it again.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import article.ArticleRepository
import com.jaltevio.sharedui.view.LollipopFixedWebView
import content.ContentKey
import io.reactivex.disposables.Disposable
import res.R
import schedulers.SchedulerProvider
import timber.log.Timber

class InstagramContentTypeView(
    context: Context,
    instagramId: String,
    instagramHtml: String,
    key: ContentKey,
    articleRepository: ArticleRepository,
    schedulerProvider: SchedulerProvider
) : LollipopFixedWebView(context) {

    lateinit var articleRepository: ArticleRepository

    lateinit var schedulerProvider: SchedulerProvider

    private val placeholderHtml: String = resources.getString(R.string.instagram_placeholder_html)

    // Key and id of an embed that has not arrived yet, so the fetch can run again after reattach.
    private var pendingEmbed: Pair<ContentKey, String>? = null

    private var embedRequest: Disposable? = null

    /**
     * The dependencies are assigned before setUp because setUp may start a fetch through them.
     * placeholderHtml is declared above this block, so it is already set when setUp loads the
     * placeholder.
     */
    init {
        this.articleRepository = articleRepository
        this.schedulerProvider = schedulerProvider

        setUp(key, instagramId, instagramHtml)
    }

    companion object {
        private val TAG = InstagramContentTypeView::class.java.simpleName

        // Wraps the embed in a page, giving protocol-relative scripts an explicit scheme and dropping the fixed max width
        private fun wrapHtml(html: String): String =
            "<!DOCTYPE html><html><body>" + html.replace("<script async defer src=\"//", "<script async defer src=\"https://").replace("max-width:658px;", "") + "</body></html>"
    }

    /**
     * An empty string selects the placeholder page; any other HTML is wrapped before loading.
     */
    private fun htmlOrPlaceholder(instagramHtml: String) = when {
        instagramHtml.isEmpty() -> placeholderHtml
        else -> wrapHtml(instagramHtml)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUp(contentKey: ContentKey, instagramId: String, instagramHtml: String) {
        Timber.d("#init: $contentKey, $instagramId")

        id = R.id.instagram_webview
        settings.javaScriptEnabled = true
        // Caching is turned off, so each load of the embed goes to the network instead of the
        // WebView cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        minimumHeight = resources.getDimensionPixelSize(R.dimen.instagram_post_min_height)
        isHorizontalScrollBarEnabled = false
        loadInstagramHtml(instagramHtml)
        // A fetch starts only when an id is known and no HTML was supplied.
        if (instagramId.isNotEmpty() && instagramHtml.isEmpty()) {
            requestInstagramContent(contentKey, instagramId)
        }
    }

    private fun loadHtmlData(htmlWebViewData: String) {
        // The instagram.com base URL gives the page that origin, so relative URLs inside the embed
        // resolve against it.
        super.loadDataWithBaseURL("https://instagram.com", htmlWebViewData, "text/html; charset=utf-8", "utf-8", null)
    }

    private fun loadInstagramHtml(instagramHtml: String) {
        loadHtmlData(htmlOrPlaceholder(instagramHtml))
    }

    private fun requestInstagramContent(contentKey: ContentKey, instagramId: String) {
        Timber.d("#requestInstagramContent")

        // pendingEmbed is set before subscribing. On success both fields are cleared. On error
        // only pendingEmbed is cleared, so a reattach does not repeat a fetch that failed.
        pendingEmbed = contentKey to instagramId
        embedRequest = articleRepository.getInstagramEmbed(contentKey, instagramId)
                .observeOn(schedulerProvider.ui())
                .subscribe({ html ->
                    pendingEmbed = null
                    embedRequest = null
                    loadInstagramHtml(html)
                }, { error ->
                    pendingEmbed = null
                    Timber.w(error)
                })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val embed = pendingEmbed
        // This restarts only a fetch that detach cancelled, which is the case where pendingEmbed
        // is still set but embedRequest is null.
        if (embed != null && embedRequest == null) {
            requestInstagramContent(embed.first, embed.second)
        }
    }

    override fun onDetachedFromWindow() {
        // The subscription is disposed when the view detaches, so the result is never loaded into
        // a detached view. Clearing the field lets onAttachedToWindow request the embed again.
        embedRequest?.dispose()
        embedRequest = null
        super.onDetachedFromWindow()
    }
}
