/*
 * Binds one article row through an ArticleActionPresenter and turns a tap anywhere on the row into
 * a PhotoGalleryClick event. The presenter is built once per holder from the injected dependencies
 * and reused on every bind. Both bind and the presenter rely on itemView implementing ArticleView.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import article.presenter.ArticleActionPresenter
import article.presenter.ArticlePresenter
import article.view.ArticleView
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ArticleActionHolder(itemView: View,
                          articleSingletonEntryPoint: ArticleDependencies
) : ArticleViewHolder(itemView), View.OnClickListener {

    private val presenter: ArticlePresenter

    init {
        itemView.setOnClickListener(this)
        // The presenter is created once here, using the row's context and the screen width, and
        // the same instance serves every later bind.
        presenter = ArticleActionPresenter(itemView.context, articleSingletonEntryPoint.imageRatioResolver, articleSingletonEntryPoint.component.screenWidth())
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        val listener = events()
        // The event carries the tapped view and the presenter that performed the last bind.
        listener.onNext(ArticleEvent.PhotoGalleryClick(v, presenter))
    }
}
