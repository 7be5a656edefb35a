package presentation

import com.jaltevio.domain.model.ArticleUi

interface ArticleListener {
  fun showArticle(article: ArticleUi)
  fun openArticleUrl(articleUrl: String)
  /**
   * Both values are required, like the url of openArticleUrl.
   */
  fun onArticleShared(title: String, url: String)
}
