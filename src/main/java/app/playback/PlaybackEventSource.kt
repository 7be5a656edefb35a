/*
 * Maps ExoPlayer's states onto MediaSessionCompat playback states for the Playback interface. The
 * player field doubles as the connection flag: play builds the player lazily, and stop releases it
 * and clears currentMediaId, so the next play loads its item afresh. currentMediaId decides
 * whether play reloads the source or only resumes. The class registers itself as the player's
 * listener and passes completion, state changes and errors to the callback most recently set.
 */
package app.playback

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import logging.Logger

/**
 * Plays queue items with ExoPlayer. The player is made on the first play and released on stop;
 * its state changes, completion and errors go to the callback.
 */
class PlaybackEventSource(context: Context) : Playback, Player.Listener {

    /**
     * Only the application context is kept, so a shorter-lived context passed in is not retained.
     */
    private val context: Context = context.applicationContext
    private var player: ExoPlayer? = null
    private var callback: Playback.PlaybackCallback? = null
    private var currentMediaId: String? = null

    override fun isConnected(): Boolean = player != null

    override fun isPlaying(): Boolean = player?.playWhenReady == true

    override fun getState(): Int {
        val player = player ?: return PlaybackStateCompat.STATE_STOPPED
        return when (player.playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            // READY counts as playing only while playWhenReady is set; a ready but paused player
            // reports STATE_PAUSED.
            Player.STATE_READY -> if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
    }

    /**
     * The listener is removed before release so no further events arrive from the released player.
     * With notifyListeners set, the callback hears STATE_STOPPED, because player is already null
     * when getState runs.
     */
    override fun stop(notifyListeners: Boolean) {
        player?.run {
            removeListener(this@PlaybackEventSource)
            release()
        }
        player = null
        currentMediaId = null
        if (notifyListeners) {
            callback?.onStateChanged(getState())
        }
    }

    override fun getPosition(): Long = player?.currentPosition ?: 0L

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * The item already loaded resumes where it was; another item starts from its beginning.
     */
    override fun play(item: MediaSessionCompat.QueueItem) {
        val mediaId = item.description.mediaId
        val player = player ?: createPlayer().also { player = it }
        // Example: play(A), pause, then play(A) resumes A where it was; a following play(B)
        // replaces the media item and prepares it, so B starts at its beginning.
        if (mediaId != currentMediaId) {
            currentMediaId = mediaId
            // A queue item without a media URI throws a NullPointerException here.
            player.setMediaItem(MediaItem.fromUri(item.description.mediaUri!!))
            player.prepare()
        }
        player.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun setCallback(callback: Playback.PlaybackCallback?) {
        this.callback = callback
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // An ended track goes to onCompletion instead of onStateChanged.
        if (playbackState == Player.STATE_ENDED) {
            callback?.onCompletion()
        } else {
            callback?.onStateChanged(getState())
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        callback?.onStateChanged(getState())
    }

    override fun onPlayerError(error: PlaybackException) {
        // The callback always gets ERROR_CODE_APP_ERROR with the wrapper exception's message,
        // whatever ExoPlayer's error code was.
        val exception = PlayerErrorException(error.errorCodeName)
        Logger.e(exception, "Playback failed")
        callback?.onPlaybackError(PlaybackController.PlaybackError.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, exception.message!!))
    }

    private fun createPlayer(): ExoPlayer {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()
        return ExoPlayer.Builder(context).build().apply {
            // Passing true lets ExoPlayer manage audio focus itself for these speech attributes.
            setAudioAttributes(audioAttributes, true)
            addListener(this@PlaybackEventSource)
        }
    }
}
