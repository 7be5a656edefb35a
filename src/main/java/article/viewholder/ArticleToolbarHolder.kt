/*
 * Binds one article row through an ArticleToolbarPresenter and turns a tap on the row into a
 * VideoClick event. Unlike the other presenter holders, it also gives the presenter the content
 * cache from contentCache() on every bind, before the presenter binds the view.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import article.presenter.ArticleToolbarPresenter
import article.view.ArticleView
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ArticleToolbarHolder(itemView: View,
                           articleSingletonEntryPoint: ArticleDependencies) : ArticleViewHolder(itemView), View.OnClickListener {
    private val presenter: ArticleToolbarPresenter

    init {
        itemView.setOnClickListener(this)
        presenter = ArticleToolbarPresenter(itemView.context, articleSingletonEntryPoint.imageRatioResolver, articleSingletonEntryPoint.component.screenWidth())
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // The cache is handed over again on each bind, so the presenter always has the one
        // currently returned by contentCache() before it binds.
        presenter.setCache(contentCache())
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        val listener = events()
        // The event carries the tapped view and this holder's presenter.
        listener.onNext(ArticleEvent.VideoClick(v, presenter))
    }
}
