/*
 * Checks that the formatter returns the one podcast_player_error string for an error state,
 * whatever its error code or message. It builds two states with PlaybackStateCompat.Builder that
 * differ in code and text.
 */
package player2

import android.support.v4.media.session.PlaybackStateCompat
import com.bristolpost.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaybackErrorFormatterTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun everyErrorShowsTheSameMessageWithoutItsDetails() {
        val formatter = PlaybackErrorFormatter(resources)
        val expected = resources.getString(R.string.podcast_player_error)

        // Both pairs have distinct messages, so if the formatter passed either message through,
        // the comparison with the fixed string would fail.
        for ((code, message) in listOf(1 to "Could not get podcast url", 9 to "Cannot skip")) {
            val state = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_ERROR, 0L, 1f)
                .setErrorMessage(code, message)
                .build()
            assertEquals(expected, formatter.formatErrorMessage(state))
        }
    }
}
