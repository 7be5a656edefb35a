/*
 * Slides rows up into place as they first appear, reusing WrapperAdapter's forwarding and settle
 * logic. The setters configure the slide; until they are called, offset and duration are 0, so a
 * row moves nowhere.
 */
package adapters

import android.animation.TimeInterpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps [adapter] and slides each row up into place, by [setOffset] pixels, the first time its
 * position is bound; rows before [setStartPosition] are not animated.
 */
class SlideInAdapter(adapter: RecyclerView.Adapter<*>) : WrapperAdapter(adapter) {

    private var offset = 0
    private var startPosition = 0
    private var duration = 0L
    private var interpolator: TimeInterpolator? = null
    private var lastAnimatedPosition = -1

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    fun setDuration(duration: Int) {
        this.duration = duration.toLong()
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // With startPosition 2, rows 0 and 1 never slide and row 2 slides first; the mark only
        // rises, so rows bound again after scrolling back stay still.
        if (position >= startPosition && position > lastAnimatedPosition) {
            lastAnimatedPosition = position
            holder.itemView.translationY = offset.toFloat()
            holder.itemView.animate().translationY(0f).setDuration(duration).setInterpolator(interpolator)
                .settleOnEnd(holder.itemView) { translationY = 0f }.start()
        }
    }
}
