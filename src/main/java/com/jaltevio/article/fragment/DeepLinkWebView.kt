/*
 * Hosts a WebView that opens a deep-link URL and shows exactly one of three views at a time: a
 * loading indicator, the page, or a network error view. loadDeepLink stores the URL and navigator,
 * then either starts loading or goes straight to the error view. The ArticleWebViewClient reports
 * back through the PageListener callbacks, which switch the visible view. onLoadError sets a latch
 * so that a later onPageLoaded cannot hide the error; resetState clears the latch on the next load
 * or retry. When the renderer process is lost, the WebView is replaced in place and then reloaded
 * or put into the error view.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.jaltevio.sharedui.view.LollipopFixedWebView
import config.FlavorConfig
import databinding.ArticleWebViewBinding
import article.detail.ArticleNavigator
import article.detail.ArticleWebViewClient
import network.NetworkChecker
import res.R
import timber.log.Timber

class DeepLinkWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : ArticleFrameLayoutBase(context, attrs), ArticleWebViewClient.PageListener {

    lateinit var networkChecker: NetworkChecker

    lateinit var flavorConfig: FlavorConfig

    private var isErrorState: Boolean = false
    /**
     * Latch set by onLoadError. While it is true, onPageLoaded returns early, so a success
     * callback arriving after a failure leaves the error view on screen.
     */
    private var isErrorLocked: Boolean = false
    /**
     * Last URL passed to loadDeepLink. Retry and renderer recovery fall back to it when the
     * WebView reports no URL of its own.
     */
    private var lastUrl: String? = null
    private val linkClient: ArticleWebViewClient = ArticleWebViewClient(flavorConfig)
    private val binding: ArticleWebViewBinding = ArticleWebViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A var because recreateWebView swaps in a new instance. binding.webViewLiveEvent keeps
     * pointing at the original view, so later code must use this field.
     */
    private var webView: LollipopFixedWebView = binding.webViewLiveEvent

    /**
     * Calls enableIntercept on every touch-down and turns touch-up into a click. It returns false,
     * so the WebView still receives and handles the event itself.
     */
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> linkClient.enableIntercept()
            MotionEvent.ACTION_UP -> view.performClick()
        }
        false
    }

    init {
        // Retry clears the latch before loading again. If the WebView never got a URL, for example
        // because loadDeepLink found no network, retry goes back through loadDeepLink with
        // lastUrl; otherwise it reloads the current page.
        binding.articleNetworkErrorView.retryButton.setOnClickListener {
            showLoading()
            resetState()
            if (webView.url == null) {
                loadDeepLink(lastUrl.orEmpty(), linkClient.navigator)
            } else {
                webView.reload()
            }
        }
    }

    /*
     * Configures the WebView settings.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun configureWebView(navigator: ArticleNavigator) {
        // Installs linkClient so that its page callbacks reach this view. A WebView built by
        // recreateWebView has default settings and clients until this runs again.
        webView.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false

            settings.apply {
                useWideViewPort = true
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            webViewClient = linkClient
            webChromeClient = WebChromeClient()

            setOnTouchListener(touchListener)
        }

        linkClient.setListener(this)
        linkClient.navigator = navigator

        // The renderer priority policy exists only from API 26. With waivedWhenNotVisible set to
        // true, the renderer's bound priority is dropped while the view is not visible.
        if (Build.VERSION.SDK_INT >= 26) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }
    }

    /**
     * Each of the three show* methods makes exactly one of the loading indicator, the WebView or
     * the error view visible.
     */
    private fun showLoading() {
        binding.articleLiveEventLoading.visibility = View.VISIBLE
        webView.visibility = View.GONE
        binding.articleNetworkErrorView.root.visibility = View.GONE
    }

    private fun resetState() {
        isErrorLocked = false
        isErrorState = false
    }

    /**
     * Reusing the old id and child index keeps the new WebView in the same place in this layout.
     * The old view is removed and destroyed before the new one is added.
     */
    private fun recreateWebView() {
        val newWebView = createWebView(context)
        newWebView.id = webView.id
        val index = indexOfChild(webView)

        removeView(webView)
        webView.destroy()

        // The new WebView takes the old one's place
        webView = newWebView
        addView(newWebView, index)
    }

    private fun showWebView() {
        binding.articleLiveEventLoading.visibility = View.GONE
        webView.visibility = View.VISIBLE
        binding.articleNetworkErrorView.root.visibility = View.GONE
    }

    private fun showError() {
        binding.articleLiveEventLoading.visibility = View.GONE
        webView.visibility = View.GONE
        binding.articleNetworkErrorView.root.visibility = View.VISIBLE
    }

    /**
     * Called when the WebView's rendering process is gone. The WebView is recreated; if the system
     * killed the process it reloads the last URL, otherwise the error view is shown.
     */
    override fun onRenderGone(didCrash: Boolean): Boolean {
        // The URL and the navigator are read from the old WebView before recreateWebView destroys
        // it. Returning true tells the framework the loss was handled, so the app process is not
        // ended.
        if (!didCrash) {
            Timber.i("System killed the WebView rendering process to reclaim memory. Recreating...")

            val url = webView.url
            val linkListener = linkClient.navigator
            recreateWebView()
            loadDeepLink(url ?: lastUrl.orEmpty(), linkListener)
        } else {
            Timber.i("The WebView rendering process crashed!")
            recreateWebView()
            onLoadError()
        }

        return true
    }

    override fun onSameArticle() {
        webView.requestFocus()
        // The scroll is posted so that it runs after pending layout work instead of before it.
        webView.post { webView.scrollTo(0, 0) }
    }

    override fun onPageLoaded() {
        if (isErrorLocked) return

        showWebView()
        isErrorState = false
    }

    override fun onLoadError() {
        showError()
        isErrorState = true
        isErrorLocked = true
    }

    fun loadDeepLink(url: String, deepLinkViewListener: ArticleNavigator) {
        resetState()
        lastUrl = url
        linkClient.navigator = deepLinkViewListener
        // An empty URL or no network shows the error view without touching the WebView. lastUrl is
        // already stored at this point, so retry can try the same URL again.
        if (!TextUtils.isEmpty(url) && networkChecker.isNetworkAvailable()) {
            webView.loadUrl(url)
            configureWebView(deepLinkViewListener)
        } else {
            showError()
        }
    }

    companion object {
        /**
         * Builds the replacement with the same id as the inflated WebView, full width, height that
         * wraps its content, and focus turned off.
         */
        private fun createWebView(context: Context): LollipopFixedWebView {

            val webView = LollipopFixedWebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                id = R.id.webViewLiveEvent
                isFocusable = false
                isFocusableInTouchMode = false
            }

            return webView
        }
    }
}
