/*
 * Passes overflowing content, together with the text size provider, to the row's
 * OverFlowingContentView.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import app.article.content.OverFlowingContentView

class OverflowingContentHolder(itemView: View, private val entryPoint: ArticleDependencies)
    : ArticleViewHolder(itemView) {
    private val view: OverFlowingContentView

    init {
        view = itemView as OverFlowingContentView
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // The content must actually be an OverFlowingContent, or this cast throws
        // ClassCastException.
        view.bindContent((content as OverFlowingContent), entryPoint.textSizeProvider)
    }
}
