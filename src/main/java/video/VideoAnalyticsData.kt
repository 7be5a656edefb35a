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
    var headline: String? = null
    var itemTitle: String? = null
    var itemPosition: Int? = null
    var videoId: String? = null
    var videoPlayer: String? = null
    var videoPlayerId: String? = null
    var playerPlacement: Int? = null

    /** The video's length in seconds. */
    var duration: Int? = null

    fun setAdUnit(adUnit: String) {
        this.adUnit = adUnit
    }
}
