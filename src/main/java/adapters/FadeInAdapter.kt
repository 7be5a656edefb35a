/*
 * Adds entry animations to a RecyclerView list without changing its rows. WrapperAdapter hands
 * count, view type, create, bind and recycle calls to the inner adapter and relays its change
 * notices, so positions match one to one. FadeInAdapter lets the inner adapter bind first, then
 * fades the row in if its position is new; settleOnEnd pins the end state however the fade stops.
 */
package adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps [adapter] and fades each row in the first time its position is bound.
 */
@Suppress("UNCHECKED_CAST")
class FadeInAdapter(adapter: RecyclerView.Adapter<*>) : WrapperAdapter(adapter) {

    /**
     * Highest position faded so far; starting at -1 lets position 0 fade. Rows 0 to 5 fade in
     * order, scrolling back to 3 fades nothing, and 6 fades next.
     */
    private var lastAnimatedPosition = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position
            // Starts from fully transparent, because a recycled view was left opaque by its
            // previous fade.
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(FADE_DURATION_MS).settleOnEnd(holder.itemView) { alpha = 1f }.start()
        }
    }

    private companion object {
        const val FADE_DURATION_MS = 300L
    }
}

/**
 * Passes every call on to [adapter], and its changes back to the RecyclerView.
 */
@Suppress("UNCHECKED_CAST")
open class WrapperAdapter(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Unchecked cast so holders typed as plain ViewHolder can go to the inner adapter's methods;
     * they are the holders it created.
     */
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        // Without this observer the inner adapter's updates would never reach the RecyclerView,
        // which observes only the wrapper.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }
        })
    }

    override fun getItemCount(): Int = inner.itemCount

    override fun getItemViewType(position: Int): Int = inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        inner.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        inner.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        inner.onViewRecycled(holder)
    }

    /**
     * However the animation ends, run through or cut short (the list's item animator cancels a
     * row's running animations when its item changes), [settle] leaves [view] in its end state.
     */
    protected fun ViewPropertyAnimator.settleOnEnd(view: View, settle: View.() -> Unit): ViewPropertyAnimator =
        setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // View.animate() gives back the same animator for a view each time, so the
                // listener is cleared here or a later animation on that view would run this settle
                // too.
                setListener(null)
                view.settle()
            }
        })
}
