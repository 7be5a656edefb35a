/*
 * Adds fixed vertical space after an article's last paragraph, using an Android Space view that
 * the companion builds in code. The holder has nothing to bind.
 */
package article.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.jaltevio.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class SpacerHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {

    companion object SpacerFactory {
        private fun createSpace(context: Context): View {
            val view = Space(context)
            val height = context.getResources().getDimensionPixelSize(R.dimen.article_last_paragraph_spacing_gap)
            // The space fills the parent's width and takes its height from the last-paragraph
            // spacing dimension.
            view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            return view
        }

        fun create(context: Context): SpacerHolder {
            return SpacerHolder(createSpace(context))
        }
    }

    /**
     * The space is fixed, so neither the article nor the content affects it.
     */
    override fun bind(articleUi: ArticleUi, content: Content) {
        // nothing to do
    }
}
