package image

/**
 * Turns an image URL as the content gives it into one that can be loaded.
 */
interface ParentKey {
    fun process(url: String): String
}
