package podcast.list

import android.app.Activity

/**
 * A screen that hosts the podcast media browser and the mini player.
 */
interface MediaBrowserActivity {
    fun getActivity(): Activity
    fun onMediaBrowserConnected()
    fun showMediaControls()
    fun hideMediaControls()

    /** The mini player was closed: by default the media controls are hidden. */
    fun hideMiniPlayer() = hideMediaControls()
}
