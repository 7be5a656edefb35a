/*
 * Shows one policy page in a WebView, chosen by the ordinal extra that createIntent stores.
 * onCreate decodes that ordinal to a PolicyType, resolves the title and URL, sets up the toolbar
 * and starts the load. showLoading, showContent and showError switch between the web view, the
 * error view and the progress bar, and the WebViewClient callbacks pick among them. Once a page
 * finishes loading while the device is online, pageLoaded blocks both showError and onRetry, so a
 * shown page is not replaced.
 */
package com.jaltevio.myaccount.ui.termspolicy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import com.jaltevio.sharedui.view.GeneralErrorView
import config.FlavorConfig
import app.android.applyTitle as applyToolbarTitle
import baseactivity.BaseActivity as BaseTermsPolicyActivity
import javax.inject.Inject
import network.NetworkUtils
import app.ids.LayoutResources
import resources.StringResources
import app.ids.ViewIds

class TermsPolicyActivity : BaseTermsPolicyActivity(), GeneralErrorView.OnRefreshListener {
    /**
     * resolveUrl reads this in onCreate, so it must be injected before that call runs.
     */
    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * These lazy lookups must first run after setContentView, because lazy keeps whatever the
     * first findViewById returns.
     */
    private val toolbar by lazy { findViewById<Toolbar>(ViewIds.activity_terms_policy_Toolbar) }
    private val webView by lazy { findViewById<WebView>(ViewIds.activity_terms_policy_WebView) }
    private val noConnectionView by lazy { findViewById<GeneralErrorView>(ViewIds.no_connection_view) }
    private val progressBar by lazy { findViewById<ProgressBar>(ViewIds.activity_terms_policy_progressBar) }

    /**
     * Starts false. Only onPageFinished sets it, and only while the device is connected. Nothing
     * resets it.
     */
    private var pageLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_terms_policy)

        // Throws if the activity was started without extras. If there are extras but no ARG_TYPE,
        // getInt yields 0, which maps to TERMS_AND_CONDITIONS.
        val extras = intent.extras!!
        val type = PolicyType.fromOrdinal(extras.getInt(ARG_TYPE))
        val title = resolveTitle(type)
        val url = resolveUrl(type)

        setupToolbar(title)
        loadPage(url)

        noConnectionView.setOnRefreshListener(this)
    }

    /**
     * Contact, house-rules and editorial pages are paths on the main app domain. The two ad
     * policies come from string resources. Privacy and terms use full URLs taken directly from
     * flavorConfig.
     */
    private fun resolveUrl(type: PolicyType): String = when (type) {
        PolicyType.CONTACT_US -> buildUrl(flavorConfig.contactUsPostfix)
        PolicyType.COMMENTING_HOUSE_RULES -> buildUrl(flavorConfig.commentingHouseRules)
        PolicyType.EDITORIAL_COMPLAIN -> buildUrl(flavorConfig.editorialComplaint)
        PolicyType.GOOGLE_ADS_POLICY -> getString(StringResources.google_mobile_ads_policy)
        PolicyType.TEADS_POLICY -> getString(StringResources.teads_privacy_policy)
        PolicyType.PRIVACY_POLICY -> flavorConfig.privacyPolicy
        PolicyType.TERMS_AND_CONDITIONS -> flavorConfig.termsConditions
    }

    private fun resolveTitle(type: PolicyType): String = when (type) {
        PolicyType.CONTACT_US -> getString(StringResources.terms_policy_title_contact_us)
        PolicyType.COMMENTING_HOUSE_RULES -> getString(StringResources.terms_policy_title_house_rules)
        PolicyType.EDITORIAL_COMPLAIN -> getString(StringResources.terms_policy_title_edditorial_feedback)
        PolicyType.GOOGLE_ADS_POLICY -> getString(StringResources.terms_policy_title_google_ads_policy)
        PolicyType.TEADS_POLICY -> getString(StringResources.terms_policy_title_teads_policy)
        PolicyType.PRIVACY_POLICY -> getString(StringResources.terms_policy_title_privacy_policy)
        PolicyType.TERMS_AND_CONDITIONS -> getString(StringResources.terms_policy_title_terms_conditions)
    }

    /**
     * Joins the https scheme, flavorConfig.mainAppDomain as the authority and the given path into
     * one absolute URL string.
     */
    private fun buildUrl(path: String): String =
        Uri.Builder()
                .scheme("https")
                .authority(flavorConfig.mainAppDomain)
                .path(path)
                .build().toString()

    private fun showLoading() {
        webView.visibility = View.GONE
        noConnectionView.setErrorState(-1)
        progressBar.visibility = View.VISIBLE
    }

    private fun showContent() {
        webView.visibility = View.VISIBLE
        noConnectionView.setErrorState(-1)
        progressBar.visibility = View.GONE
    }

    private fun showError() {
        // Once a page is shown, later errors, such as a failed sub-resource reported through
        // onReceivedError, leave that page visible.
        if (pageLoaded) return
        webView.visibility = View.GONE
        noConnectionView.setErrorState(1)
        progressBar.visibility = View.GONE
    }

    // Swallows long clicks so the page offers no selection or context menu
    private fun consumeLongClick(view: View) = true

    override fun onRetry() {
        // Reloads only if no page has loaded yet. It shows the progress bar first, and the client
        // callbacks then choose between content and error.
        if (pageLoaded) return
        showLoading()
        webView.reload()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPage(url: String) {
        webView.apply {
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            // Uses a cached copy whenever one exists, even if it is stale, and goes to the network
            // only when there is no cached copy.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.javaScriptEnabled = true
            setOnLongClickListener { consumeLongClick(it) }

            isHapticFeedbackEnabled = false
            isLongClickable = false

            loadUrl(url)

            // Replaces the plain client set above. This client turns the load's outcome into one
            // of the three view states.
            webViewClient = object : WebViewClient() {
                // As a result, a page served from cache while offline still ends in the error
                // view. pageLoaded stays false, so a retry can reload it.
                override fun onPageFinished(view: WebView, url: String) {
                    // Without a connection a finished page is treated as a failed load
                    if (!(NetworkUtils.isConnected(this@TermsPolicyActivity))) {
                        this@TermsPolicyActivity.showError()
                    } else {
                        this@TermsPolicyActivity.pageLoaded = true
                        this@TermsPolicyActivity.showContent()
                    }
                }

                // Both overloads, the request-based one and the older errorCode one, lead to
                // showError, which does nothing once pageLoaded is true.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    this@TermsPolicyActivity.showError()
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    this@TermsPolicyActivity.showError()
                }
            }
        }
    }

    private fun setupToolbar(title: String) {
        setTitle(title)
        setSupportActionBar(toolbar)
        toolbar.applyToolbarTitle(this, title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * navigateUpFromSameTask needs a parent activity to be declared for this one. The method
     * returns true for every item, so all items are reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this)
        }

        return true
    }

    companion object {
        private const val ARG_TYPE = "args_type"

        /**
         * The type is carried as its ordinal and read back by fromOrdinal, so the meaning of the
         * extra follows the enum's declaration order.
         */
        fun createIntent(context: Context, type: PolicyType): Intent = Intent(context, TermsPolicyActivity::class.java)
                .putExtra(ARG_TYPE, type.ordinal)

        /**
         * NEW_TASK lets callers start this activity from a Context that is not an activity.
         * JvmStatic exposes the method to Java as a static method.
         */
        @JvmStatic
        fun createPrivacyPolicyIntent(context: Context): Intent = createIntent(context, PolicyType.PRIVACY_POLICY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmStatic
        fun createTermsIntent(context: Context): Intent = createIntent(context, PolicyType.TERMS_AND_CONDITIONS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
