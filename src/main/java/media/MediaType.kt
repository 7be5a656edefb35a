package media

/**
 * The kinds of lead media an article has, by the type the API gives them.
 */
enum class MediaType(private val type: String) {
    PHOTO_GALLERY("gallery"),
    VIDEO("video");

    fun matches(mediaType: String?): Boolean = type == mediaType
}
