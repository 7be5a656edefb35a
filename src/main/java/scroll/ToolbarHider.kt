package scroll

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import id.isFragmentGone

/**
 * Brings the bottom toolbar back once the list has come to rest: each scroll puts the pending show
 * off again, and release drops it.
 */
class ToolbarHider(
    private val fragment: Fragment,
    private val handler: Handler,
    private val showToolbar: () -> Unit
) : RecyclerView.OnScrollListener() {

    private val showAction = Runnable {
        if (!fragment.isFragmentGone()) showToolbar()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        handler.removeCallbacks(showAction)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(showAction, SHOW_DELAY_MS)
        }
    }

    fun release() {
        handler.removeCallbacks(showAction)
    }

    companion object {
        private const val SHOW_DELAY_MS = 1500L
    }
}
