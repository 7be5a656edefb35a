package app.article

import analytics.AppComponent
import teads.AnalyticsTeadsListener

/**
 * Forwards each Teads ad event one-to-one to the article tracker, passing error codes and messages
 * through unchanged.
 */
class AdAnalyticsListener(private val analyticsModule: AppComponent) : AnalyticsTeadsListener {

    override fun onAdFailedToLoad(errorCode: Int) {
        analyticsModule.articleTracker.trackAdFailed(errorCode)
    }

    override fun onAdLoaded() {
        analyticsModule.articleTracker.trackAdLoaded()
    }

    override fun onAdOpened() {
        analyticsModule.articleTracker.trackAdOpened()
    }

    override fun onAdClicked() {
        analyticsModule.articleTracker.trackAdClicked()
    }

    override fun onAdError(error: String) {
        analyticsModule.articleTracker.trackAdError(error)
    }
}
