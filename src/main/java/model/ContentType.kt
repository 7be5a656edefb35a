package model

/**
 * Content kinds the import treats on their own, by the type string of their content items.
 */
enum class ContentType(private val type: String) {
    PHOTO_GALLERY("gallery"),
    INSTAGRAM("instagram"),
    VIDEO("video"),
    LIVE_EVENT("live-event"),
    // A video item's sub type: the player that plays it
    JW_VIDEO("jwplayer"),
    YOUTUBE_VIDEO("youtube");

    fun matches(type: String?): Boolean = this.type == type
}
