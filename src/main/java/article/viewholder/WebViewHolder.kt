/*
 * Shows an article's web page in a WebView and switches among three states: loading, error and
 * page shown. bind stores the article and starts loading if there is a URL and a network
 * connection. A 20-second timeout stops the load and shows the error view unless onPageLoaded
 * cancels it first. Once a page has loaded, later binds return early, and the refresh button calls
 * retry to load again.
 */
package article.viewholder

import android.text.TextUtils
import android.view.View
import app.android.ViewUtils
import com.jaltevio.article.databinding.ArticleDetailBinding
import network.NetworkUtils
import app.article.detail.ArticleDetailView
import article.detail.ArticleWebViewClient.PageListener
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import java.util.concurrent.TimeUnit

class WebViewHolder(private val binding: ArticleDetailBinding) : ArticleViewHolder(binding.root), PageListener {

    private var articleUi: ArticleUi? = null

    /**
     * Set to true only in onPageLoaded. After that, bind returns without reloading, so a recycled
     * rebind keeps the shown page.
     */
    private var loading = false

    init {
        // The holder starts in the loading state before any bind.
        showLoading()
        configureWebView()
        binding.errorView.btnWebErrorRefresh.setOnClickListener { onRefreshClicked(this, it) }
    }

    private fun stopLoadingAndShowError() {
        binding.webView.stopLoading()
        showError()
    }

    private fun configureWebView() {
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.settings.useWideViewPort = true
        // The activity found from the view must implement ArticleDetailView. This holder registers
        // itself as the page listener.
        binding.webView.configure(ViewUtils.findActivityFromView(itemView) as ArticleDetailView, this)
    }

    private fun loadArticleUrl() {
        // Without a connection, no request or timeout is started, and the error view is shown
        // directly.
        if (NetworkUtils.isConnected(binding.webView.context)) {
            showLoading()
            // The timeout is scheduled before the load starts. For example, if onPageLoaded does
            // not arrive within 20,000 ms, onTimeout stops the load and shows the error view.
            scheduleTimeout()
            // Callers check first that the URL is non-empty, so the !! operators only guard a
            // missing article.
            binding.webView.loadUrl(articleUi!!.url!!)
        } else {
            showError()
        }
    }

    fun retry() {
        // There is nothing to retry before the first bind or without a url.
        if (articleUi == null || TextUtils.isEmpty(articleUi!!.url)) return
        loadArticleUrl()
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.errorView.root.visibility = View.GONE
        binding.webView.visibility = View.GONE
    }

    private fun showError() {
        binding.errorView.root.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    private fun showWebView() {
        binding.webView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.errorView.root.visibility = View.GONE
    }

    private fun scheduleTimeout() {
        // Runs onTimeout after timeoutMillis unless cancelTimeout clears the pending action first.
        binding.webView.postDelayedAction({ onTimeout(this) }, timeoutMillis)
    }

    private fun cancelTimeout() {
        binding.webView.cancelPendingAction()
    }

    override fun onSameArticle() {
        binding.webView.scrollTo(0, 0)
    }

    override fun onPageLoaded() {
        loading = true
        // Cancelling here stops the pending timeout from hiding a page that has already loaded.
        cancelTimeout()
        showWebView()
    }

    override fun onLoadError() {
        showError()
    }

    override fun onRenderGone(didCrash: Boolean): Boolean {
        // Returns false in every case.
        return false
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Once a page has loaded, rebinding, even with a different article, changes nothing.
        if (loading) {
            return
        }
        this.articleUi = articleUi

        // An empty or null URL shows the error view, but the article is still stored so that retry
        // can see it.
        if (TextUtils.isEmpty(articleUi.url)) {
            showError()
            return
        }

        loadArticleUrl()
    }

    companion object {
        /**
         * 20 seconds, which is 20,000 milliseconds.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(20)

        /**
         * The companion helpers take the holder explicitly and forward to its instance methods.
         */
        private fun onTimeout(holder: WebViewHolder) {
            holder.stopLoadingAndShowError()
        }

        private fun onRefreshClicked(holder: WebViewHolder, view: View) {
            holder.retry()
        }
    }
}
