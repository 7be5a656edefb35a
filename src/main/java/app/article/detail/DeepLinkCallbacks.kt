package app.article.detail

import com.jaltevio.domain.model.ArticleUi

/**
 * What the deep-linking controller asks of the screen while it follows a link.
 */
interface DeepLinkCallbacks {
    fun showLoading()
    fun hideLoading()
    fun openSingleArticle(articleUi: ArticleUi)
    fun showError(error: DeepLinkError)
    fun openInCustomTab(deepLinkUrl: String)
    fun start()
    fun stop()
}
