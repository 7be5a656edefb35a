/*
 * Shows the article's extra tags through a MoreTagsController that the holder creates once and
 * keeps for its lifetime.
 */
package article.viewholder

import article.moretags.MoreTagsController
import article.moretags.MoreTagsView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class MoreTagsHolder(moreTagsView: MoreTagsView) : ArticleViewHolder(moreTagsView) {
    private val view: MoreTagsView
    private val controller: MoreTagsController

    init {
        view = moreTagsView
        controller = MoreTagsController()
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // The controller is bound to the article and events() before the view is handed that
        // controller.
        controller.bind(articleUi, view, events())
        view.setController(controller)
    }
}
