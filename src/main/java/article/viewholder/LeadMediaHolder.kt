/*
 * Shows an article's lead media with a LeadMediaPresenter built once per holder. itemView must
 * implement LeadMediaView, because the same view is given to both the presenter and its data
 * source. Each bind attaches the presenter and event stream before rendering.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import com.jaltevio.article.fragment.leadmedia.LeadMediaDataSource
import com.jaltevio.article.fragment.leadmedia.LeadMediaPresenter
import com.jaltevio.article.fragment.leadmedia.LeadMediaView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class LeadMediaHolder(itemView: View,
                      articleSingletonEntryPoint: ArticleDependencies
) : ArticleViewHolder(itemView) {

    private val presenter: LeadMediaPresenter

    init {
        val context = itemView.context
        // The row itself acts as the view for both the presenter and the LeadMediaDataSource.
        val view = itemView as LeadMediaView
        presenter = LeadMediaPresenter(context,
                view,
                LeadMediaDataSource(context,
                        view,
                        articleSingletonEntryPoint.tapTagProcessor,
                        articleSingletonEntryPoint.timeFormatter,
                        articleSingletonEntryPoint.schedulerProvider
                ),
                articleSingletonEntryPoint.textSizeProvider,
                articleSingletonEntryPoint.imageRatioResolver)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        val view = itemView as LeadMediaView
        // The view is attached to the presenter and the current events() stream before render, on
        // every bind.
        view.attach(presenter, events())
        view.render(articleUi, content)
    }
}
