package ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull-to-refresh layout around a group of state views (loading, no network, error, ...), of
 * which it shows one: [displayedChild] is the index of the shown one, -1 hides them all.
 */
class StateRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    var displayedChild: Int = -1
        set(value) {
            field = value
            // The layout's own first child is its spinner; the state views are in the inflated group.
            val states = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is ViewGroup } as? ViewGroup ?: return
            for (i in 0 until states.childCount) {
                states.getChildAt(i).visibility = if (i == value) View.VISIBLE else View.GONE
            }
            visibility = if (value < 0) View.GONE else View.VISIBLE
        }
}
