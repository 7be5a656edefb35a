package presentation

import com.jaltevio.domain.model.ArticleUi

interface ArticleListener {
  fun showArticle(article: ArticleUi)
  fun openArticleUrl(articleUrl: String)
  /**
   * Title and url may be null here, unlike openArticleUrl, which requires a url.
   */
  fun onArticleShared(title: String?, url: String?)
}
