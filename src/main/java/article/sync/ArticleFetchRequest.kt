package article.sync

import app.gallery.ArticleContent

/**
 * The import a content job runs.
 */
data class ArticleFetchRequest(
    override val topicKey: String,
    override val articleId: String,
    override val articleTableId: ArticleContent
) : ArticleImportInput
