/*
 * Exception whose message names the topic, article id, missing field and URL.
 */
package article.sync

class MissingArticleFieldException(
    topicKey: String,
    url: String?,
    articleId: Long,
    missingField: String
) : Exception("[$topicKey]: articleId=$articleId, missingField=$missingField, url=$url")
