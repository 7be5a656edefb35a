/*
 * Connects media-session commands to a Playback engine and publishes PlaybackStateCompat snapshots
 * to a ServiceCallback. Commands arrive through the inner SessionCallback, which moves the queue
 * through MetadataLoader and then calls handlePlay, handlePause or handleStop. Those methods drive
 * the engine, enter or leave the foreground and end in updatePlaybackState. The engine reports
 * back through the PlaybackCallback overrides, so its state changes and errors also end in
 * updatePlaybackState, and a finished item advances the queue. Analytics calls are skipped when no
 * PodcastAnalytics is given.
 */
package app.playback

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import podcast.PodcastAnalytics
import app.repository.MediaRepository
import logging.Logger
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * playback is typed nullable, but the init block dereferences it with !!, so construction throws
 * when it is null; podcastAnalytics may be null.
 */
class PlaybackController(
    private val mServiceCallback: ServiceCallback, private val mPodcastsProvider: MediaRepository,
    private val mQueueManager: MetadataLoader, private val playback: Playback?,
    private val podcastAnalytics: PodcastAnalytics?
) : Playback.PlaybackCallback {

    private val sessionCallback =
        SessionCallback()

    init {
        // Registers this controller so that engine completion, state and error events reach the
        // overrides below.
        playback!!.setCallback(this)
    }

    override fun onCompletion() {
        Logger.log("onCompletion")
        // incrementIndex reports whether the move succeeded; on success the next item plays and
        // the index is committed, otherwise playback stops without an error, and trackCompletion
        // runs in both cases.
        if (mQueueManager.incrementIndex(1)) {
            handlePlay()
            mQueueManager.commit()
        } else {
            handleStop(null)
        }
        trackCompletion()
    }

    override fun onStateChanged(state: Int) {
        // The reported state is not used; updatePlaybackState reads it again through currentState.
        updatePlaybackState(null)
    }

    override fun onPlaybackError(error: PlaybackError) {
        updatePlaybackState(error)
    }

    fun getSessionCallback(): MediaSessionCompat.Callback {
        return sessionCallback
    }

    fun getPlayback(): Playback? {
        return playback
    }

    fun handlePause() {
        Logger.log("handlePauseRequest: mState=%s", currentState())
        // Pausing only while playing keeps a repeated pause request from leaving the foreground a
        // second time.
        if (playback!!.isPlaying()) {
            playback.pause()
            mServiceCallback.leaveForeground()
        }
    }

    @SuppressLint("WrongConstant")
    fun handlePlay() {
        Logger.log("handlePlayRequest: mState=%s", currentState())
        // With no current queue item this returns without publishing any state.
        var currentMusic: MediaSessionCompat.QueueItem? = mQueueManager.getCurrent() ?: return
        // An item without a media URI is published as an app error and never reaches the engine.
        if (currentMusic!!.description.mediaUri == null) {
            updatePlaybackState(PlaybackError.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Could not get podcast url"))
            return
        }
        // This publishes the state from before play starts; the engine's later onStateChanged
        // publishes the new state.
        updatePlaybackState(null)
        mServiceCallback.startForeground()
        playback!!.play(currentMusic)
    }

    fun handleStop(error: PlaybackError?) {
        Logger.log("handleStopRequest: mState=%s, error=%s", currentState(), error)
        // An error, if given, is published last, so the final snapshot carries STATE_ERROR.
        playback!!.stop(true)
        mServiceCallback.leaveForeground()
        updatePlaybackState(error)
    }

    fun updatePlaybackState(error: PlaybackError?) {
        Logger.log(
            "updatePlaybackState, playback state=%s, provider state=%s, error=%s",
            currentState(),
            mPodcastsProvider.getState(),
            if (error == null) "null" else error.message
        )
        // Position is only read from a connected engine; otherwise it is reported as unknown.
        val position =
            if (playback != null && playback.isConnected()) playback.getPosition() else PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
        val stateBuilder = PlaybackStateCompat.Builder().setActions(getActions())
        // currentState gives CONNECTING while the repository is loading; an error replaces either
        // value with STATE_ERROR.
        var state = currentState()
        if (error != null) {
            stateBuilder.setErrorMessage(error.code, error.message)
            state = PlaybackStateCompat.STATE_ERROR
        }
        // Speed 1 and the elapsedRealtime timestamp let session clients extrapolate the position
        // between updates.
        stateBuilder.setState(state, position, 1F, SystemClock.elapsedRealtime())
        val current = mQueueManager.getCurrent()
        if (current != null) {
            stateBuilder.setActiveQueueItemId(current.queueId)
        }
        mServiceCallback.onPlaybackStateChanged(stateBuilder.build())
        // The notification is refreshed only for playing or paused; stopped, error and connecting
        // states are only published.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            mServiceCallback.updateNotification()
        }
    }

    /**
     * Both sets offer play/pause, play from media id, seek and both skips; PAUSE is added while
     * playing, PLAY otherwise.
     */
    private fun getActions(): Long {
        return if (playback!!.isPlaying()) PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_PLAY
    }

    private fun currentState(): Int {
        // A loading repository takes precedence over the engine's own state.
        return if (mPodcastsProvider.isLoading()) PlaybackStateCompat.STATE_CONNECTING else playback!!.getState()
    }

    private fun sendPlaybackTime() {
        if (podcastAnalytics != null) {
            // Whole minutes are truncated before rounding: 7 min 30 s gives 7, 7 / 5 = 1.4, ceil
            // gives 2, so 10 is sent; 0 ms sends 0.
            val position: Long = playback!!.getPosition()
            // Rounded up to the next multiple of five minutes
            val minutes: Int =
                (ceil(
                    TimeUnit.MILLISECONDS.toMinutes(position).toFloat()
                            / 5.0F
                ) * 5.0f).toInt()
            podcastAnalytics.seekTo(minutes)
        }
    }

    private fun trackStarted() {
        if (podcastAnalytics != null) {
            // A missing engine or position 0 counts as starting from the beginning, and that flag
            // is passed to setMuted.
            val fromBeginning = playback == null || playback.getPosition() == 0L
            podcastAnalytics.setMuted(fromBeginning)
        }
    }

    /**
     * Each track helper forwards to exactly one PodcastAnalytics method and does nothing when
     * analytics is absent.
     */
    private fun trackCompletion() {
        if (podcastAnalytics != null) {
            podcastAnalytics.pause()
        }
    }

    private fun trackSeekEvent() {
        if (podcastAnalytics != null) {
            podcastAnalytics.resume()
        }
    }

    private fun trackNextEvent() {
        if (podcastAnalytics != null) {
            podcastAnalytics.skipToNext()
        }
    }

    private fun trackPreviousEvent() {
        if (podcastAnalytics != null) {
            podcastAnalytics.skipToPrevious()
        }
    }

    /**
     * Receives foreground changes, notification refreshes and every published playback snapshot
     * from the controller.
     */
    interface ServiceCallback {

        fun startForeground()

        fun updateNotification()

        fun leaveForeground()

        fun onPlaybackStateChanged(state: PlaybackStateCompat)
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        /**
         * Shared error for a failed repository refresh.
         */
        private fun metadataError(): PlaybackError {
            return PlaybackError.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Unable to retrieve metadata")
        }

        private fun onMediaRetrieved(
            success: Boolean,
            mediaId: String
        ) {
            Logger.log("#onMediaRetrieved: success=%s", success)
            // On failure only an error state is published and the queue is left unchanged.
            if (success) {
                loadAndPlay(mediaId)
            } else {
                updatePlaybackState(metadataError())
            }
        }

        private fun loadAndPlay(mediaId: String) {
            // setMediaId must come before handlePlay, which plays whatever getCurrent returns.
            mQueueManager.setMediaId(mediaId)
            handlePlay()
            trackStarted()
        }

        override fun onPause() {
            Logger.log("pause. current state=%s", currentState())
            handlePause()
            // Analytics receives the position read after the engine has paused.
            sendPlaybackTime()
        }

        override fun onPlay() {
            Logger.log("onPlay")
            // If loadQueue still leaves no current item, handlePlay returns without any change.
            if (mQueueManager.getCurrent() == null) {
                mQueueManager.loadQueue()
            }
            handlePlay()
            trackStarted()
        }

        override fun onPlayFromMediaId(
            mediaId: String,
            extras: Bundle?
        ) {
            Logger.log(
                "onPlayFromMediaId mediaId: %s, state=%s, extras=%s",
                mediaId,
                currentState(),
                extras
            )
            // When the repository is not loaded, play waits for the refresh callback; the update
            // below publishes CONNECTING while isLoading reports true.
            if (!mPodcastsProvider.isLoaded()) {
                mPodcastsProvider.refresh(object : MediaRepository.Callback {
                    override fun onComplete(success : Boolean){
                        onMediaRetrieved(success, mediaId)
                    }
                })
                updatePlaybackState(null)
            } else {
                loadAndPlay(mediaId)
            }
        }

        override fun onSeekTo(position: Long) {
            Logger.log("onSeekTo: %s", position)
            getPlayback()!!.seekTo(position)
            trackSeekEvent()
        }

        override fun onSkipToNext() {
            Logger.log("onSkipToNext")
            // commit runs whether or not the skip succeeded; past the end, playback stops with
            // ERROR_CODE_SKIP_LIMIT_REACHED.
            if (mQueueManager.incrementIndex(1)) {
                handlePlay()
            } else {
                handleStop(PlaybackError.create(PlaybackStateCompat.ERROR_CODE_SKIP_LIMIT_REACHED, "Cannot skip"))
            }
            mQueueManager.commit()
            trackNextEvent()
        }

        override fun onSkipToPrevious() {
            Logger.log("onSkipToPrevious")
            // At index 0, incrementIndex(-1) fails and getCurrentIndex is 0, so the current item
            // restarts from position 0 and a seek event is also tracked; other failures stop with
            // the skip-limit error.
            if (mQueueManager.incrementIndex(-1)) {
                handlePlay()
            } else if (mQueueManager.getCurrentIndex() == 0) {
                onSeekTo(0)
            } else {
                handleStop(PlaybackError.create(PlaybackStateCompat.ERROR_CODE_SKIP_LIMIT_REACHED, "Cannot skip"))
            }
            mQueueManager.commit()
            trackPreviousEvent()
        }

        override fun onSkipToQueueItem(id: Long) {
            Logger.log("onSkipToQueueItem: %s", id)
            // Only selects and commits the item; playback is not started here.
            mQueueManager.selectItem(id)
            mQueueManager.commit()
        }

        override fun onStop() {
            Logger.log("stop. current state=%s", currentState())
            handleStop(null)
            // sendPlaybackTime reads the engine position after stop has been called.
            sendPlaybackTime()
        }
    }

    /**
     * The private constructor routes creation through FACTORY.create, which takes a non-null
     * message although the field is nullable.
     */
    class PlaybackError private constructor(
        val code: Int,
        val message: String?
    ) {

        companion object FACTORY {
            fun create(code: Int, message: String): PlaybackError {
                return PlaybackError(
                    code,
                    message
                )
            }
        }
    }
}
