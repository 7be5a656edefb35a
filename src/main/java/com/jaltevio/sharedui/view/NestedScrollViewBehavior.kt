/*
 * Watches nested scrolls in a CoordinatorLayout and reports only the vertical ones. Accepting a
 * scroll at its start is what makes the coordinator report its stop to this behavior later.
 */
package com.jaltevio.sharedui.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * A coordinator behavior that tells its callback when a vertical nested scroll starts and ends.
 */
open class NestedScrollViewBehavior<V : View>(private val callback: Callback) : CoordinatorLayout.Behavior<V>() {

    interface Callback {
        fun onScrollStarted()
        fun onScrollEnded()
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The infix and binds tighter than !=. So axes 3 (horizontal 1 plus vertical 2) masks to
        // 2, which is not 0, and counts as vertical, while axes 1 masks to 0.
        val vertical = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
        if (vertical) {
            callback.onScrollStarted()
        }
        return vertical
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        callback.onScrollEnded()
    }
}
