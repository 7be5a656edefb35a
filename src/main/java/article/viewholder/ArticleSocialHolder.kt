/*
 * Binds one article row through an ArticleSocialPresenter and turns a tap anywhere on the row into
 * a SocialShareClick event. The presenter is created once in init and reused for each bind. bind
 * casts itemView to ArticleView, so the row must implement it.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import article.presenter.ArticleSocialPresenter
import article.view.ArticleView
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ArticleSocialHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) : ArticleViewHolder(itemView), View.OnClickListener {

    private val presenter: ArticleSocialPresenter

    init {
        // The presenter exists before the click listener is registered, so onClick can always read
        // it.
        presenter = ArticleSocialPresenter(itemView.context, articleSingletonEntryPoint.imageRatioResolver, articleSingletonEntryPoint.component.screenWidth())
        itemView.setOnClickListener(this)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(view: View) {
        val listener = events()
        // The receiver gets the tapped view and the same presenter used for binding.
        listener.onNext(ArticleEvent.SocialShareClick(view, presenter))
    }
}
