package content

/**
 * Keys an article's contents: the topic it was stored under and its article id.
 */
data class ContentKey(val topicKey: String, val articleId: String) {
    companion object {
        @JvmStatic
        fun create(topicKey: String, articleId: String) = ContentKey(topicKey, articleId)
    }
}
