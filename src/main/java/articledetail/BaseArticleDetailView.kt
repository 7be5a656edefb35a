package articledetail

import app.article.detail.ArticleDetailView

/**
 * The article screen that pages through articles: besides the article screen's view, it opens
 * external links and tells about follows of the article's authors.
 */
interface BaseArticleDetailView : ArticleDetailView, app.authorbio.AuthorBioDialog.OnFollowedListener {
    fun openExternalUrl(urlWithDeepLink: String)
    fun onAuthorFollowed()
    fun onAuthorUnfollowed()

    /** The author dialog's follow and unfollow, told to the screen that hosts it. */
    override fun onFollowed() = onAuthorFollowed()

    override fun onUnfollowed() = onAuthorUnfollowed()
}
