/*
 * Rebuilds the tag row on every showTags call, one TextView per tag. A tap goes to whichever
 * controller setController last set; taps before any is set do nothing.
 */
package article.moretags

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltevio.domain.model.Tag

/**
 * A line of the article's tags, each tappable.
 */
class MoreTagsView(context: Context) : LinearLayout(context) {

    private var controller: MoreTagsController? = null

    fun setController(controller: MoreTagsController) {
        this.controller = controller
    }

    fun showTags(tags: List<Tag>) {
        // Clears the previous tags so a rebind does not stack a second row.
        removeAllViews()
        tags.forEach { tag ->
            addView(TextView(context).apply {
                text = tag.name
                setOnClickListener { controller?.onTagClicked(tag) }
            })
        }
    }
}
