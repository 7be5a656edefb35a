/*
 * Exception whose message reports the topic, article id, type, content count and URL.
 */
package article.sync

class InvalidArticleContentException(
    topicKey: String,
    url: String?,
    articleId: Long,
    articleType: String,
    contentsSize: Int
) : Exception("[$topicKey]: articleId=$articleId, type=$articleType, contentsSize=$contentsSize, url=$url")
