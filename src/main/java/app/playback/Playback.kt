/*
 * Abstracts a player engine: callers query and drive playback of one queue item, while the engine
 * reports completion, errors and state changes through PlaybackCallback.
 */
package app.playback

import android.support.v4.media.session.MediaSessionCompat

interface Playback {

    interface PlaybackCallback {

        fun onCompletion()

        fun onPlaybackError(what: PlaybackController.PlaybackError)

        fun onStateChanged(state: Int)
    }

    fun isConnected(): Boolean

    fun isPlaying(): Boolean

    fun getState(): Int

    fun stop(notifyListeners: Boolean)

    fun getPosition(): Long

    fun seekTo(position: Long)

    fun play(item: MediaSessionCompat.QueueItem)

    fun pause()

    fun setCallback(callback: PlaybackCallback?)
}
