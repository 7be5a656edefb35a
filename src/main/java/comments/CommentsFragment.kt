package comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import components.HiltFragment
import article.detail.ArticleNavigator
import logging.Logger

/**
 * The comments of one article, shown over the article page: the article's web page, whose
 * comments thread lives in the comments container [ARG_CATEGORY_ID]. Links in the comments open
 * through the hosting screen's [ArticleNavigator].
 */
class CommentsFragment : HiltFragment() {

    private var callback: ArticleNavigator? = null

    fun setCallback(callback: ArticleNavigator) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Only the comments page itself loads here; any link out goes to the host.
                if (url == articleUrl) return false
                callback?.openWebPage(url, true)
                return true
            }
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("Comments of %s (container %s)", articleUrl, categoryId)
        (view as WebView).loadUrl(articleUrl)
    }

    override fun onDestroyView() {
        (view as? WebView)?.destroy()
        super.onDestroyView()
    }

    private val articleUrl: String
        get() = requireArguments().getString(ARG_URL).orEmpty()

    private val categoryId: String?
        get() = requireArguments().getString(ARG_CATEGORY_ID)

    companion object {
        private const val ARG_CATEGORY_ID = "comments_category_id"
        private const val ARG_URL = "comments_article_url"

        fun newInstance(categoryId: String?, url: String): CommentsFragment =
            CommentsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY_ID, categoryId)
                    putString(ARG_URL, url)
                }
            }
    }
}
