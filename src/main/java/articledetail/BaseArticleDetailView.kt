package articledetail

import app.article.detail.ArticleDetailView

/**
 * The article screen that pages through articles: besides the article screen's view, it reloads
 * the article, opens external links and tells about follows of the article's authors.
 */
interface BaseArticleDetailView : ArticleDetailView {
    fun refreshArticle()
    fun openExternalUrl(urlWithDeepLink: String)
    fun onAuthorFollowed()
    fun onAuthorUnfollowed()
}
