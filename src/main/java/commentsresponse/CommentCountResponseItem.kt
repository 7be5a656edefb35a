package commentsresponse

/**
 * The comment count of one container: key is the container id ("<siteId>-prod-<articleId>").
 */
data class CommentCountResponseItem(
    val key: String,
    val count: Int
)
