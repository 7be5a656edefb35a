/*
 * Feeds scroll state changes into a PercentageViewedTracker and exposes its maximum as percentage.
 * The nested host interface describes something that can supply a LinearLayoutManager and an item
 * count.
 */
package tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class ScrollPercentageListener(
    private val percentageTracker: PercentageViewedTracker
) : RecyclerView.OnScrollListener() {

    interface PercentageScrollHost {

        fun getLayoutManager(): LinearLayoutManager
        fun getItemCount(): Int
    }

    val percentage: Int
        get() = percentageTracker.getMaxPercentage()

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {

        // Samples when a fling begins and when the list comes to rest, not while the finger is
        // dragging.
        if (
            newState == RecyclerView.SCROLL_STATE_IDLE ||
            newState == RecyclerView.SCROLL_STATE_SETTLING
        ) {
            percentageTracker.updateMaxPercentage()
        }
    }
}
