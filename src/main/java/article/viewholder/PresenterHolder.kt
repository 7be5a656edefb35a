/*
 * Drives a TaboolaView through a TaboolaPresenter that the holder creates once, using the network
 * config and scheduler provider. The view and presenter are linked in init. Each bind attaches the
 * current event stream and then renders the article.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import article.taboola.TaboolaPresenter
import article.taboola.TaboolaView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class PresenterHolder(itemView: View,
                      articleSingletonEntryPoint: ArticleDependencies
) : ArticleViewHolder(itemView) {

    private val presenter: TaboolaPresenter

    init {
        val view = itemView as TaboolaView
        presenter = TaboolaPresenter(view, articleSingletonEntryPoint.networkConfig, articleSingletonEntryPoint.schedulerProvider)
        // The view keeps a reference to the presenter for its own use after this point.
        view.presenter = presenter
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Events are attached before render on every bind, so output goes to the current events()
        // stream.
        presenter.attach(events())
        val view = itemView as TaboolaView
        view.render(articleUi)
    }
}
