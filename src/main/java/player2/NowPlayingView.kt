/*
 * Defines the UI operations the presenter calls to show details, playback state, progress and
 * errors, and supplies the host activity used for media controller lookup.
 */
package player2

import android.app.Activity
import android.graphics.Bitmap

interface NowPlayingView {
    fun showDetails(title: CharSequence?, subtitle: CharSequence?, date: String?)
    fun showStopped()
    fun showPlaying()
    fun showBuffering()
    fun showPaused()
    fun showError(formatErrorMessage: String?)
    fun setSkipNextEnabled(valueOf: Boolean)
    fun setSkipPreviousEnabled(valueOf: Boolean)
    fun showProgress(progress: Int)
    fun showImage(imageUrl: String?, bitmap: Bitmap?)
    fun showDuration(duration: Int, durationString: String?)
    fun setControlsEnabled(enabled: Boolean)
    fun showNoSession()
    fun hostActivity(): Activity
}
