/*
 * Connects a RecyclerView to scroll-percentage tracking. The last visible position comes from a
 * LinearLayoutManager, with 0 for any other manager, and the total comes from the layout manager's
 * item count, with 0 when none is set.
 */
package app.topic.teasers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.PercentageViewedTracker
import tracking.ScrollPercentageListener

class TeaserScrollListener(recyclerView: RecyclerView) : ScrollPercentageListener(
    percentageTracker = PercentageViewedTracker(
        lastVisiblePositionSupplier = {
            val manager = recyclerView.layoutManager
            if (manager is LinearLayoutManager) {
                manager.findLastVisibleItemPosition()
            } else {
                0
            }
        },
        totalItemCountSupplier = {
            recyclerView.layoutManager?.itemCount ?: 0
        }
    )
)
