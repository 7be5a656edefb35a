/*
 * Carries article and content identifiers for logging; any null argument or field shows as null in
 * the message.
 */
package article.click

import com.jaltevio.domain.model.Content

class ContentException(
    topic: String?,
    articleId: String?,
    content: Content?,
) : Exception("topicKey=${topic}, articleId=${articleId}, Content: tableId=${content?.tableId}, generatedId=${content?.generatedId}, type=${content?.type}, subType=${content?.subType}")
