package video

/**
 * The description of one video (or of the article item that holds it) that the analytics
 * trackers report with.
 */
class VideoAnalyticsData(val appName: String) {
    var articleId: String? = null
    var articleShortId: String? = null
    var articleTitle: String? = null
    var articleHeadline: String? = null
    var articleUrl: String? = null
    var authors: String? = null
    var tagsList: String? = null
    var topicName: String? = null
    var orderInParent: Int = 0
    var title: String? = null
    var videoTitle: String? = null
    var videoType: String? = null
    var videoDuration: Long = 0
    var durationSeconds: Int = 0
    var platform: String? = null
    var playerName: String? = null
    private var adUnit: String = ""

    fun setAdUnit(adUnit: String) {
        this.adUnit = adUnit
    }
}
