package model

/**
 * Content kinds the import treats on their own, by the type string of their content items.
 */
enum class ContentType(private val type: String) {
    PHOTO_GALLERY("gallery"),
    INSTAGRAM("instagram");

    fun matches(type: String?): Boolean = this.type == type
}
