/*
 * Shows the lead image credit as a single TextView row that the companion builds in code rather
 * than inflating. The private constructor means the only way to get a holder is create(), which
 * guarantees that itemView is the TextView that bind casts to.
 */
package article.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.jaltevio.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * Because the constructor is private, bind's cast of itemView to TextView always holds.
 */
class ImageCreditHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {

    companion object ImageCreditFactory {
        private fun createCreditView(context: Context): View {
            val view = TextView(context)
            view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val margin = context.getResources().getDimensionPixelSize(R.dimen.viewMarginLarge)
            // The same large margin is applied as padding on all four sides, using start/end so it
            // mirrors in right-to-left layouts.
            view.setPaddingRelative(margin, margin, margin, margin)
            TextViewCompat.setTextAppearance(view, R.style.TextAppearance_Subtitle2_CaptionCredit)
            return view
        }

        fun create(context: Context): ImageCreditHolder {
            return ImageCreditHolder(createCreditView(context))
        }
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        val imageCredit = content.imageCredit
        // The credit is inserted into a format string, so a null credit is formatted by the
        // resource's placeholder rather than skipped.
        val formatted = itemView.getResources().getString(R.string.article_lead_image_credit, imageCredit)
        (itemView as TextView).setText(formatted)
    }
}
