package article.sync

/**
 * An article of a type the app does not show; the message carries topic, article ID, type and URL
 * for logs.
 */
class UnsupportedArticleTypeEvent(
    topicKey: String,
    url: String?,
    articleId: Long,
    articleType: String
) : Exception("[$topicKey]: articleId=$articleId, unsupported type=$articleType, url=$url")
