package app.article.events

/**
 * Posted when an article requested by id could not be fetched or stored.
 */
data class ArticleErrorEvent(val articleId: String, val throwable: Throwable)
