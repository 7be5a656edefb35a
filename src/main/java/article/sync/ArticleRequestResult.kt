/*
 * Pairs a requested article id with the ArticleUi produced for it.
 */
package article.sync

import com.jaltevio.domain.model.ArticleUi

data class ArticleRequestResult(
    val requestedArticleId: String,
    val articleUi: ArticleUi
)
