package ui

import android.view.View

/**
 * Shows and hides the container the comments open in, over the article.
 */
object CommentsViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
