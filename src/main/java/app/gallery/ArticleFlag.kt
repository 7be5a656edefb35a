package app.gallery

/**
 * An article's entry in a topic with the user's read and bookmark state. rowId is the entry's row
 * in article_content_type, null for an entry not stored yet.
 */
data class ArticleFlag(
    val rowId: Long?,
    val topicKey: String,
    val articleId: String,
    val isRead: Boolean,
    val isBookmarked: Boolean
)
