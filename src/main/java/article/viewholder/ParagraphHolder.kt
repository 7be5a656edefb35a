/*
 * Shows paragraph text in a ParagraphContentTypeView, sizing it with the injected TextSizes.
 */
package article.viewholder

import android.view.View
import app.di.article.ArticleDependencies
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import article.detail.TextSizes
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ParagraphHolder(itemView: View, articleSingletonEntryPoint: ArticleDependencies) : ArticleViewHolder(itemView) {

    private val view: ParagraphContentTypeView

    /**
     * Holds the injected TextSizes provider, which is passed along with each paragraph's text.
     */
    private val imageLoader: TextSizes

    init {
        view = itemView as ParagraphContentTypeView
        imageLoader = articleSingletonEntryPoint.textSizeProvider
        // The movement method is set once per holder, not per bind, so link handling persists
        // across rebinds.
        view.movementMethod = articleSingletonEntryPoint.taboolaController
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        view.setContent(content.text, imageLoader)
    }
}
