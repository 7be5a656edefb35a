package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.PercentageViewedTracker
import tracking.ScrollPercentageListener

/**
 * Tracks how far down the list the reader has scrolled, as a percentage of its items.
 */
class ScrollTracker(recyclerView: RecyclerView) : ScrollPercentageListener(
    PercentageViewedTracker(
        { (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1 },
        { recyclerView.adapter?.itemCount ?: 0 }
    )
)
