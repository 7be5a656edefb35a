package video

/**
 * The description of one video (or of the article item that holds it) that the analytics
 * trackers report with.
 */
class VideoAnalyticsData {
    var articleId: String? = null
    var headline: String? = null
    var topicName: String? = null
    var itemTitle: String? = null
    var itemPosition: Int? = null
    var videoTitle: String? = null
    var videoId: String? = null
    var videoPlayer: String? = null
    var videoPlayerId: String? = null
    var playerPlacement: Int? = null

    /** The video's length in seconds. */
    var duration: Int? = null
}
