package article.sync

import app.gallery.ArticleContent

/**
 * An import run at once, when an article is opened before its content job ran.
 */
data class ArticleImportRequest(
    override val topicKey: String,
    override val articleId: String,
    override val articleTableId: ArticleContent
) : ArticleImportInput
