package app.gallery

/**
 * Identifies a stored row: its _id and the prefix of its table ("ARTICLE_", "PHOTO_GALLERY_", ...).
 * The key, e.g. "PHOTO_GALLERY_12", is what child rows store as their parent_id.
 */
class ArticleContent(private val id: Long, private val prefix: String) {

    fun key(): String = prefix + id

    fun rowId(): Long = id

    override fun toString(): String = key()

    fun prefix(): String = prefix
}
