/*
 * Drives the now-playing screen. bind stores the chosen media description, creates the browser
 * through the PlaybackConnector and shows the item's details at once. Session events then come
 * back through playbackCallback, which forwards metadata, playback state and progress to the view.
 * While the screen was opened from a card, those events are ignored until the service reports the
 * same media id or the user presses play. User actions go to the activity's MediaControllerCompat
 * transport controls, and the connector's progress timer is started or cancelled alongside them.
 * bind must run before connect, because connect only acts on a browser that createBrowser has
 * built.
 */
package player2

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.text.format.DateUtils

import podcast.PodcastAnalytics

import image.ParentKey

import logging.Logger

import java.text.DateFormat
import java.util.Date

class NowPlayingPresenter(
        private val view: NowPlayingView,
        private val imageUrlProcessor: ParentKey,
        private val errorMapper: PlaybackErrorFormatter,
        private val analytics: PodcastAnalytics) {

    /**
     * Lazy so that playbackCallback, which is declared below, is already initialised when it is
     * passed in. An eager initializer would run before that property is set. The connector also
     * needs the view's host activity.
     */
    private val controller: PlaybackConnector by lazy { PlaybackConnector(view.hostActivity(), this.playbackCallback) }
    private val dateFormat = DateFormat.getDateInstance()
    private var currentDescription: MediaDescriptionCompat? = null
    /**
     * While true, all three callbacks leave the view untouched, so the bound item stays on screen
     * instead of whatever the service is currently playing.
     */
    private var openedFromCard = false

    private val playbackCallback = object : PlaybackConnector.PlaybackCallback {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata ?: return

            // When the service's current item is the bound one, the card preview is over: later
            // updates reach the view and the controls are set disabled.
            if (isSameMediaId(metadata)) {
                openedFromCard = false
                view.setControlsEnabled(false)
            }

            if (openedFromCard) {
                Logger.log("#onMetadataChanged: Opened from card, doing nothing")
                return
            }

            // Duration is in milliseconds; for example, 185000 becomes 185 seconds and
            // formatElapsedTime gives "3:05".
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
            val durationString = DateUtils.formatElapsedTime((duration / 1000).toLong())
            // The custom key is read as epoch milliseconds and formatted with the default locale's
            // date style; an absent key reads as 0.
            val timestamp = metadata.getLong("__TIMESTAMP__")
            val date = dateFormat.format(Date(timestamp))

            with(metadata.description) {
                view.showDetails(title, description, date)
                view.showImage(resolveImageUrl(this), iconBitmap)
            }

            view.showDuration(duration, durationString)
        }

        // Returns false when either id is missing, so two missing ids never count as a match.
        private fun isSameMediaId(metadata: MediaMetadataCompat): Boolean {
            val metadataMediaId = metadata.description?.mediaId ?: return false
            val descriptionMediaId = currentDescription?.mediaId ?: return false
            return metadataMediaId == descriptionMediaId

        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Logger.log("#onStateChanged: %s", state!!.state)
            if (openedFromCard) {
                Logger.log("#onStateChanged: Opened from card, doing nothing")
                return
            }

            val currentState = state.state
            when (currentState) {
                PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED -> view.showStopped()
                PlaybackStateCompat.STATE_PLAYING -> view.showPlaying()
                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> view.showBuffering()
                PlaybackStateCompat.STATE_ERROR -> view.showError(errorMapper.formatErrorMessage(state))
                PlaybackStateCompat.STATE_PAUSED -> view.showPaused()
                else -> Logger.log("Unhandled state %s", state.state)
            }
            // Each skip button is enabled only when its bit is set in the session's action
            // bitmask.
            val actions = state.actions
            view.setSkipNextEnabled(actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L)
            view.setSkipPreviousEnabled(actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L)
        }


        override fun onProgressChanged(progress: Int) {
            if (openedFromCard) {
                Logger.log("#onProgressChanged: Opened from card, doing nothing")
                return
            }
            view.showProgress(progress)
        }
    }

    fun bind(mediaDescription: MediaDescriptionCompat, openedFromCard: Boolean) {
        currentDescription = mediaDescription
        this.openedFromCard = openedFromCard
        // Only builds the browser; no connection is made until connect() is called.
        controller.createBrowser()
        analytics.play()

        with(mediaDescription) {
            view.showDetails(title, description, null)
            view.showImage(resolveImageUrl(this), iconBitmap)
        }
        // Controls are enabled exactly when the screen came from a card, matching the play-by-id
        // path in playOrPause.
        view.setControlsEnabled(this.openedFromCard)
    }

    fun release() = controller.release()

    /**
     * A missing or empty icon URI yields "" without calling the processor; otherwise the
     * processor's result is returned.
     */
    private fun resolveImageUrl(description: MediaDescriptionCompat): String {
        val url = description.iconUri?.toString() ?: ""
        return if (TextUtils.isEmpty(url)) "" else imageUrlProcessor.process(url)
    }

    fun playOrPause() {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity()) ?: run {
            view.showNoSession()
            return
        }

        // The first press after a card opening plays the bound item by media id instead of
        // toggling. Clearing the flag lets later session updates reach the view.
        if (openedFromCard) {
            Logger.log("#onPlayOrPause: Opened from card, play from media id")
            openedFromCard = false
            controller.transportControls.playFromMediaId(currentDescription!!.mediaId, Bundle.EMPTY)
            view.setControlsEnabled(false)
            return
        }

        // Nothing happens when the session has no state. The qualified this reaches the connector,
        // because the local controller shadows that name.
        controller.playbackState?.run {
            val transport = controller.transportControls
            when (state) {
                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> {
                    transport.play()
                    this@NowPlayingPresenter.controller.startProgressTimer()
                }
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                    transport.pause()
                    this@NowPlayingPresenter.controller.cancelProgressTimer()
                }
                else -> {
                    Logger.log("onClick with state %s", state)
                }
            }
        }
    }

    fun rewind() {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity())
        val transport = controller.transportControls
        // Uses the last reported position, not the extrapolated one. For example, 7000 minus 10000
        // is clamped to 0, and 25000 becomes 15000.
        val pos = controller.playbackState.position - PlaybackConnector.REWIND_TIME_MS.toLong()
        transport.seekTo(if (pos < 0) 0 else pos)
    }

    fun stopProgressTimer() = controller.cancelProgressTimer()

    fun seekTo(position: Int) {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity())
        val transport = controller.transportControls
        transport.seekTo(position.toLong())
        // Restarts ticking so the displayed progress resumes from the new position.
        this@NowPlayingPresenter.controller.startProgressTimer()
    }

    fun fastForward() {
        MediaControllerCompat.getMediaController(view.hostActivity())
                .run {
                    // Moves FAST_FORWARD_TIME_MS past the session's last reported position.
                    transportControls.seekTo(playbackState.position + PlaybackConnector.FAST_FORWARD_TIME_MS.toLong())
                }
    }

    fun skipPrevious() = MediaControllerCompat.getMediaController(view.hostActivity()).transportControls.skipToPrevious()

    fun skipNext() = MediaControllerCompat.getMediaController(view.hostActivity()).transportControls.skipToNext()

    fun connect() = controller.connect()

    fun disconnect() = controller.disconnect()
}
