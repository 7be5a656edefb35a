/*
 * Binds a share bar through a SharePresenter and sends an ArticleShareClick event when the share
 * icon is tapped. Only the share icon is clickable, not the whole row, and it shows a tooltip on
 * long press or hover. bind casts itemView to ArticleView, so the row must implement it.
 */
package article.viewholder

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import app.di.article.ArticleDependencies
import article.presenter.ArticlePresenter
import article.presenter.SharePresenter
import article.view.ArticleView
import com.jaltevio.R
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ShareHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) : ArticleViewHolder(itemView), View.OnClickListener {
    private val presenter: ArticlePresenter

    init {
        val shareIconView = (itemView as ArticleView).shareIconView
        // Only the share icon gets the click listener, so taps elsewhere in the row are ignored.
        shareIconView.setOnClickListener(this)
        val tooltipText = itemView.getResources().getString(R.string.article_bottom_toolbar_share_tooltip)
        TooltipCompat.setTooltipText(shareIconView, tooltipText)

        // The presenter gets a freshly created ArticlePresenter from the factory, along with the
        // image ratio resolver and screen width.
        presenter = SharePresenter(itemView.context, ArticlePresenter.Factory.create(),  articleSingletonEntryPoint.imageRatioResolver, articleSingletonEntryPoint.component.screenWidth())
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(itemView as ArticleView, articleUi, content)
    }

    override fun onClick(v: View) {
        val listener = events()
        // The !! throws if the presenter has no current article when the icon is tapped.
        listener.onNext(ArticleEvent.ArticleShareClick(v, presenter.currentArticle()!!))
    }
}
