/*
 * Properties keep the snake_case names of Twitter's media object. start and end place the media
 * link in the tweet text, as in Hashtag, and video_info may be null.
 */
package app.tweet.model

/**
 * A photo, video or GIF attached to a tweet.
 */
data class Media(
    val url: String?,
    val expanded_url: String?,
    val display_url: String?,
    val start: Int,
    val end: Int,
    val id: Long?,
    val id_str: String?,
    val media_url: String?,
    val media_url_https: String?,
    val sizes: MediaSizes,
    val source_status_id: Long?,
    val source_status_id_str: String?,
    val type: String?,
    val video_info: VideoInfo?,
    val alt_text: String?
) {

    /**
     * All four sizes are non-null, so a MediaSizes cannot be built with one missing.
     */
    data class MediaSizes(
        val thumb: MediaSize,
        val small: MediaSize,
        val medium: MediaSize,
        val large: MediaSize
    )

    /**
     * resize is "fit" or "crop".
     */
    data class MediaSize(
        val w: Int,
        val h: Int,
        val resize: String?
    )
}
