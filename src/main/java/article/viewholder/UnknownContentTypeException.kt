package article.viewholder

/**
 * A content item whose type no view of the article page can show.
 */
class UnknownContentTypeException(contentType: String) : IllegalArgumentException("Unknown content type: $contentType")
