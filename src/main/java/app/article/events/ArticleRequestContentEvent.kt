/*
 * Event that carries one article request result.
 */
package app.article.events

import article.sync.ArticleRequestResult

data class ArticleRequestContentEvent(val articleResult: ArticleRequestResult)
