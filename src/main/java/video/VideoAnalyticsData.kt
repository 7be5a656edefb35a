package video

/**
 * The description of one video (or of the article item that holds it) that the analytics
 * trackers report with.
 */
class VideoAnalyticsData
