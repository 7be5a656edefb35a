package app.tweet.model

/**
 * The video of a media item: its length, its encodings and its aspect ratio (width, height).
 */
data class VideoInfo(
    val duration_millis: Long?,
    val variants: List<Variant>,
    val aspect_ratio: List<Int>
) {

    data class Variant(
        val bitrate: Long?,
        val content_type: String?,
        val url: String?
    )
}
