package app.article.detail

import android.app.Activity
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.R
import common.ScaleMetrics
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * The text size dialog's controller: the seek bar picks the text size step (in sp, added to each
 * base size), the sample text shows it, and apply keeps it in the user's preferences and binds the
 * open article's pages again at that size.
 */
class RegisterEmailPresenter {

    private var prefs: ScaleMetrics? = null
    private var seekBar: DiscreteSeekBar? = null
    private var sample: TextView? = null
    private var sampleBaseSizeSp = 0f

    /**
     * Starts the seek bar at the saved step; moving it re-renders the sample.
     */
    fun bind(prefs: ScaleMetrics, seekBar: DiscreteSeekBar) {
        this.prefs = prefs
        this.seekBar = seekBar
        sample = seekBar.rootView.findViewById(R.id.text_size_sample)
        sample?.let { sampleBaseSizeSp = it.textSize / it.resources.displayMetrics.scaledDensity }
        seekBar.min = MIN_ADJUSTMENT
        seekBar.max = MAX_ADJUSTMENT
        seekBar.progress = prefs.getScaleAdjustment().coerceIn(MIN_ADJUSTMENT, MAX_ADJUSTMENT)
        seekBar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) = render()
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {}
        })
    }

    /**
     * Shows the sample text at the step the seek bar is on.
     */
    fun render() {
        val step = seekBar?.progress ?: return
        sample?.setTextSize(TypedValue.COMPLEX_UNIT_SP, sampleBaseSizeSp + step)
    }

    /**
     * Keeps the step the seek bar is on.
     */
    fun apply() {
        val step = seekBar?.progress ?: return
        prefs?.setScaleAdjustment(step)
        rebindArticles()
    }

    /**
     * Leaves the saved step as it was.
     */
    fun cancel() {
        seekBar?.setOnProgressChangeListener(null)
    }

    /**
     * Goes back to the base sizes (step 0) and keeps that.
     */
    fun reset() {
        seekBar?.progress = 0
        prefs?.setScaleAdjustment(0)
        rebindArticles()
    }

    /**
     * Binds the article pages under the dialog again, so their texts take the kept step.
     */
    private fun rebindArticles() {
        val activity = generateSequence(seekBar?.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().firstOrNull() ?: return
        fun views(view: View): List<View> =
            listOf(view) + (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty()
        views(activity.window.decorView).filter { it.id == R.id.rv_article_detail }.forEach { (it as RecyclerView).adapter?.notifyDataSetChanged() }
    }

    companion object {
        private const val MIN_ADJUSTMENT = -2
        private const val MAX_ADJUSTMENT = 6
    }
}
