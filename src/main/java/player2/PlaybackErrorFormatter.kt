/*
 * Turns a playback state's error into user-facing text: the code and message are logged, and the
 * same localized podcast-player error string is returned for any error.
 */
package player2

import android.content.res.Resources
import android.support.v4.media.session.PlaybackStateCompat
import resources.StringIds
import logging.Logger

class PlaybackErrorFormatter(private val resources: Resources) {
    private fun formatError(errorCode: Int, errorMessage: CharSequence): String {
        Logger.error("Error: %s, %s", errorCode, errorMessage)
        return resources.getString(StringIds.podcast_player_error)
    }

    fun formatErrorMessage(state: PlaybackStateCompat): String {
        return formatError(state.errorCode, state.errorMessage)
    }
}
