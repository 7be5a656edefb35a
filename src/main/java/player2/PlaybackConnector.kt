/*
 * Connects a MediaBrowserCompat to PodcastsService and relays the session's metadata, playback
 * state and position to one PlaybackCallback. Calls go in order: createBrowser, then connect.
 * onConnected then builds a MediaControllerCompat from the session token, attaches it to the
 * activity, registers controllerCallback and pushes the current metadata and state.
 * handlePlaybackState caches each state and starts or cancels a repeating progress task on a
 * single-thread scheduler, and each tick posts updateProgress to the main thread. After release
 * shuts the executor down, startProgressTimer schedules nothing.
 */
package player2

import android.app.Activity
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevio.podcast.service.PodcastsService

import logging.Logger

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class PlaybackConnector(private val activity: Activity, private val clientCallback: PlaybackCallback) {

    private var mediaBrowser: MediaBrowserCompat? = null
    /**
     * Latest state cached by handlePlaybackState; updateProgress extrapolates from it.
     */
    private var playbackState: PlaybackStateCompat? = null
    /**
     * Ticks run on the scheduler thread, so they are posted here to reach the client on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private var progressTask: ScheduledFuture<*>? = null

    private val progressRunnable: Runnable = Runnable { this.updateProgress() }

    private val controllerCallback = object : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = notifyMetadata(metadata)

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.log("onPlaybackstate changed %s", state)
            handlePlaybackState(state)
        }
    }
    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            Logger.log("onConnected")
            try {
                // The session token is only available once the browser is connected, which is why
                // setup happens here.
                setUpController(mediaBrowser!!.sessionToken)
            } catch (e: RemoteException) {
                Logger.error(e, "could not connect media controller")
            }

        }
    }

    private fun setUpController(token: MediaSessionCompat.Token) {
        val mediaController = MediaControllerCompat(activity, token)
        MediaControllerCompat.setMediaController(activity, mediaController)
        mediaController.registerCallback(controllerCallback)

        val currentState = mediaController.playbackState
        val metadata = mediaController.metadata
        // Without metadata nothing is pushed; the state then arrives later through
        // controllerCallback.
        if (metadata != null) {
            notifyMetadata(metadata)
            handlePlaybackState(currentState)
            updateProgress()
            // handlePlaybackState starts the timer only for PLAYING, so this also starts it when
            // the session is already buffering at connect time.
            if (currentState != null && (currentState.state == PlaybackStateCompat.STATE_PLAYING || currentState.state == PlaybackStateCompat.STATE_BUFFERING)) {
                startProgressTimer()
            }
        }
    }

    private fun notifyMetadata(metadata: MediaMetadataCompat?) {
        metadata?.let { clientCallback.onMetadataChanged(it) }
    }

    private fun handlePlaybackState(state: PlaybackStateCompat?) {
        state ?: return

        playbackState = state
        val currentState = state.state
        when (currentState) {
            PlaybackStateCompat.STATE_PLAYING -> startProgressTimer()
            PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_NONE -> cancelProgressTimer()
            PlaybackStateCompat.STATE_CONNECTING, PlaybackStateCompat.STATE_BUFFERING -> cancelProgressTimer()
            else -> Logger.log("Unhandled state %s", state.state)
        }
        clientCallback.onPlaybackStateChanged(state)
    }

    private fun updateProgress() {
        if (playbackState == null) {
            return
        }
        var currentPosition = playbackState!!.position
        if (playbackState!!.state == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, extrapolate the position from the last reported update
            val advancedTime = (SystemClock.elapsedRealtime() - playbackState!!.lastPositionUpdateTime).toInt()
            currentPosition += (advancedTime * playbackState!!.playbackSpeed).toLong()
        }
        clientCallback.onProgressChanged(currentPosition.toInt())
    }

    fun createBrowser() {
        mediaBrowser = MediaBrowserCompat(activity,
                ComponentName(activity, PodcastsService::class.java),
                connectionCallback, null)
    }

    fun release() {
        cancelProgressTimer()
        executor.shutdown()
    }

    fun startProgressTimer() {
        // Cancelling first keeps at most one active task. The first tick comes after 100 ms, then
        // one every 1000 ms.
        cancelProgressTimer()
        if (!executor.isShutdown) {
            progressTask = executor.scheduleAtFixedRate({ handler.post(progressRunnable) }, 100, 1000, TimeUnit.MILLISECONDS)
        }
    }

    fun connect() {
        mediaBrowser?.connect()
    }

    fun disconnect() {
        mediaBrowser?.disconnect()
        val controller = MediaControllerCompat.getMediaController(activity)
        controller?.unregisterCallback(controllerCallback)
    }

    fun cancelProgressTimer() {
        // Passing false lets a tick that is already running finish.
        progressTask?.cancel(false)
    }

    interface PlaybackCallback {
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onProgressChanged(progress: Int)
    }

    companion object {
        /**
         * Both skips move by ten seconds.
         */
        const val REWIND_TIME_MS = 10000
        const val FAST_FORWARD_TIME_MS = REWIND_TIME_MS
    }
}
