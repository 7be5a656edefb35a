package article.presenter

import article.view.ArticleView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * Binds one media row of the article page and keeps what it shows, so a click can hand the row's
 * content on.
 */
open class ArticlePresenter {

    var content: Content? = null
        private set

    private var articleUi: ArticleUi? = null

    open fun bind(view: ArticleView, articleUi: ArticleUi, content: Content) {
        this.articleUi = articleUi
        this.content = content
        view.showText(content.caption ?: content.title)
    }

    fun currentArticle(): ArticleUi? = articleUi

    object Factory {
        fun create(): ArticlePresenter = ArticlePresenter()
    }
}
