package teads

/**
 * Hears what happens to the Teads adverts of the article pages.
 */
interface AnalyticsTeadsListener {
    fun onAdFailedToLoad(errorCode: Int)
    fun onAdLoaded()
    fun onAdOpened()
    fun onAdClicked()
    fun onAdError(error: String)
}
