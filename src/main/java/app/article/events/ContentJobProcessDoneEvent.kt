/*
 * Event reporting a finished content job and whether parsing failed.
 */
package app.article.events

data class ContentJobProcessDoneEvent(val originServerArticleId: String, val isParsingError: Boolean)
