/*
 * Shows an article page in a WebView whose loading goes through a single ArticleWebViewClient.
 * Callers set the client up with configure and clear it with releaseClient. Each touch re-arms the
 * client's interception. JavaScript and DOM storage follow the connectivity seen at construction
 * until configureSettings runs again. At most one delayed action is queued on the main thread.
 * Detaching from the window cancels it, stops loading, clears the client's listeners and loads a
 * blank page.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import article.detail.ArticleNavigator
import article.detail.ArticleWebViewClient
import config.FlavorConfig
import javax.inject.Inject
import network.NetworkUtils

class MirrorWebView constructor(context: Context, attrs: AttributeSet?) : ArticleWebViewBase(context, attrs) {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    private var client: ArticleWebViewClient = ArticleWebViewClient(flavorConfig)
    private var pendingAction: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webViewClient = client
        webChromeClient = WebChromeClient()
        // Connectivity is read once, when the view is created, so later network changes need an
        // explicit configureSettings call.
        configureSettings(NetworkUtils.isConnected(context))
        setOnTouchListener(touchListener())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun touchListener(): View.OnTouchListener {
        return View.OnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                client.enableIntercept()
            }
            // Returning false leaves the touch unconsumed, so the WebView still scrolls and
            // handles clicks itself.
            false
        }
    }

    fun releaseClient() {
        client.clearListeners()
    }

    fun configure(navigator: ArticleNavigator?, listener: ArticleWebViewClient.PageListener?) {
        client.navigator = navigator
        client.setListener(listener)
    }

    fun postDelayedAction(action: Runnable?, delay: Long) {
        // A new call replaces and cancels the previous action; passing null just cancels.
        cancelPendingAction()
        pendingAction = action
        pendingAction?.let { mainHandler.postDelayed(it, delay) }
    }

    fun cancelPendingAction() {
        pendingAction?.let {
            // Only the action stored here is removed; other callbacks on the main handler stay
            // queued.
            mainHandler.removeCallbacks(it)
            pendingAction = null
        }
    }

    // JavaScript and DOM storage are switched together with the network availability flag.
    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings(isDynamicDisplayEnabled: Boolean) {
        settings.apply {
            setNetworkAvailable(isDynamicDisplayEnabled)
            javaScriptEnabled = isDynamicDisplayEnabled
            domStorageEnabled = isDynamicDisplayEnabled
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The pending action is cancelled first so it cannot run against a detached view; loading
        // about:blank drops the current page.
        cancelPendingAction()
        stopLoading()
        releaseClient()
        loadUrl("about:blank")
    }

}
