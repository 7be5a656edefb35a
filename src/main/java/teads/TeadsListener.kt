package teads

import android.content.Context

/**
 * Told when the article pages are refreshed, so the Teads adverts can start over.
 */
interface TeadsListener {
    fun onRefresh()

    /**
     * Shares the page of a Teads advert (shareUrl) and counts the adverts it serves against
     * teadsLimit; a refresh starts the count over.
     */
    class ShareHandler(
        private val context: Context,
        private val teadsLimit: Int,
        private val shareUrl: String?,
        private val analyticsTeadsListener: AnalyticsTeadsListener
    ) : TeadsListener {

        private var adsServed = 0

        override fun onRefresh() {
            adsServed = 0
        }
    }
}
