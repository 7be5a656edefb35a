package podcasts

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import io.reactivex.Observable

/**
 * What a podcast list asks of the screen that hosts it: the media browser and its connection
 * events, the mini player and the screen's messages.
 */
interface Callbacks {

    /** Emits each time the media browser connects; null without a media browser. */
    fun mediaBrowserEvents(): Observable<Any>?

    fun getMediaBrowser(): MediaBrowserCompat

    /** Playback was already going on when the list connected: the player shows, not animated. */
    fun onPlaybackRestored()

    fun refreshMiniPlayer()

    fun showErrorMessage(message: String)

    fun showUndoMessage(message: String, dismissBtnMessage: String, undoClickListener: View.OnClickListener)
}
