/*
 * Shows views, or hides them as GONE so they take no space.
 */
package extensions

import android.view.View

object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
