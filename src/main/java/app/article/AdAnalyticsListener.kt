/*
 * Forwards each ad callback to the article tracker, which it fetches from the component on every
 * call. The load-failure code and the error text pass through unchanged; no mapping or range check
 * is applied.
 */
package app.article

import analytics.AppComponent
import teads.AnalyticsTeadsListener

class AdAnalyticsListener(private val analyticsModule: AppComponent) : AnalyticsTeadsListener {

    override fun onAdFailedToLoad(errorCode: Int) {
        analyticsModule.getArticleTracker().trackArticlePosition(errorCode)
    }

    override fun onAdLoaded() {
        analyticsModule.getArticleTracker().trackArticleRead()
    }

    override fun onAdOpened() {
        analyticsModule.getArticleTracker().clearArticleHistory()
    }

    override fun onAdClicked() {
        analyticsModule.getArticleTracker().trackArticleRefresh()
    }

    override fun onAdError(error: String) {
        analyticsModule.getArticleTracker().trackArticleTag(error)
    }
}
