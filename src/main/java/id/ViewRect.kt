package id

import android.graphics.Rect
import android.view.View

/**
 * The distance from each side of [view] to the same side of its parent, as margins: growing the
 * view's hit rect by them makes it as large as the parent. A view without a parent gets no margins.
 */
fun getViewRect(view: View): Rect {
    val parent = view.parent as? View ?: return Rect()
    return Rect(view.left, view.top, parent.width - view.right, parent.height - view.bottom)
}
