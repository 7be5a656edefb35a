/*
 * Registers itself with the player as soon as it is constructed, so it works from the moment it
 * exists. The window flag is a single bit, so repeated plays or stops need no counting.
 */
package com.jaltevio.video.jwplayer

import android.view.Window
import android.view.WindowManager
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.view.JWPlayerView

/**
 * Keeps the screen on while the player plays; a pause, the end of the video or an error lets it
 * turn off again. release() stops listening and lets the screen turn off.
 */
class KeepScreenOnHandler(private val playerView: JWPlayerView, private val window: Window) :
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnErrorListener {

    /**
     * Each event type needs its own registration, and release removes the same four.
     */
    init {
        playerView.player.addListener(EventType.PLAY, this)
        playerView.player.addListener(EventType.PAUSE, this)
        playerView.player.addListener(EventType.COMPLETE, this)
        playerView.player.addListener(EventType.ERROR, this)
    }

    override fun onPlay(event: PlayEvent) {
        // The flag holds only while this window is visible; it is not a wake lock.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause(event: PauseEvent) {
        allowScreenOff()
    }

    override fun onComplete(event: CompleteEvent) {
        allowScreenOff()
    }

    override fun onError(event: ErrorEvent) {
        allowScreenOff()
    }

    /**
     * Call this when the player or window is torn down. The final clear covers a video that is
     * still playing, because once the listeners are removed no pause event reaches this handler.
     */
    fun release() {
        playerView.player.removeListener(EventType.PLAY, this)
        playerView.player.removeListener(EventType.PAUSE, this)
        playerView.player.removeListener(EventType.COMPLETE, this)
        playerView.player.removeListener(EventType.ERROR, this)
        allowScreenOff()
    }

    /**
     * Clearing a flag that is not set does nothing, so a pause followed by a complete is harmless.
     */
    private fun allowScreenOff() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
