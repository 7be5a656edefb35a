package article.sync

import app.gallery.ArticleContent

/**
 * Names the article whose serialised content is imported: its topic, its id in the API and its
 * row in the article table.
 */
interface ArticleImportInput {
    val topicKey: String
    val articleId: String
    val articleTableId: ArticleContent
}
