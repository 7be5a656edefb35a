/*
 * Connects the playback and metadata dispatchers to a shared playlist dispatcher and a shared ad
 * dispatcher, all on one main-looper Handler, so ad-break and playlist events can decide what the
 * playback and metadata listeners receive. Each test posts break or playlist events, then uses
 * postAll to post a PLAY, an ERROR and a META event and idle the looper once, recording which
 * listeners ran. During an IMA DAI break only ERROR arrives. An AD_BREAK_END, a new PLAYLIST_ITEM
 * or a later VAST break start lets all three through again.
 */
package player.dispatch

import ads.AdClient
import android.os.Handler
import android.os.Looper
import events.AdBreakEndEvent
import events.AdBreakStartEvent
import events.ErrorEvent
import events.MetaEvent
import events.PlayEvent
import events.PlaylistItemEvent
import eventtypes.AdEventType
import eventtypes.MetadataEventType
import eventtypes.PlaybackEventType
import eventtypes.PlaylistEventType
import listeners.ErrorListener
import listeners.MetaListener
import listeners.PlayListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilteredDispatcherTest {

    private val handler = Handler(Looper.getMainLooper())
    private val playlist = PlaylistDispatcher(handler)
    private val ads = AdEventDispatcher(handler)
    /**
     * Playback and metadata take the playlist and ad dispatchers here; this is how break and
     * playlist events reach the filtering.
     */
    private val playback = PlaybackDispatcher(handler, playlist, ads)
    private val metadata = MetadataDispatcher(handler, playlist, ads)
    private val calls = mutableListOf<String>()

    init {
        playback.addListener(PlaybackEventType.PLAY, PlayListener { calls += "play" })
        playback.addListener(PlaybackEventType.ERROR, ErrorListener { calls += "error" })
        metadata.addListener(MetadataEventType.META, MetaListener { calls += "meta" })
    }

    private fun postAll() {
        playback.postEvent(PlaybackEventType.PLAY, PlayEvent())
        playback.postEvent(PlaybackEventType.ERROR, ErrorEvent())
        metadata.postEvent(MetadataEventType.META, MetaEvent())
        // The looper is idled only here, so any break or playlist event posted before postAll is
        // still queued ahead of the three events and is handled in this same pass.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startBreak(client: AdClient) =
        ads.postEvent(AdEventType.AD_BREAK_START, AdBreakStartEvent(client))

    @Test
    fun duringAnImaDaiBreak_onlyTheEnabledTypesPass() {
        startBreak(AdClient.IMA_DAI)
        postAll()
        // Under an IMA DAI break, PLAY and META are held back while ERROR still reaches its
        // listener.
        assertEquals(listOf("error"), calls)
    }

    @Test
    fun breakEnd_newPlaylistItem_orAnotherClientsBreak_letAllTypesPass() {
        startBreak(AdClient.IMA_DAI)
        ads.postEvent(AdEventType.AD_BREAK_END, AdBreakEndEvent())
        postAll()
        assertEquals(listOf("play", "error", "meta"), calls)

        calls.clear()
        startBreak(AdClient.IMA_DAI)
        playlist.postEvent(PlaylistEventType.PLAYLIST_ITEM, PlaylistItemEvent())
        postAll()
        assertEquals(listOf("play", "error", "meta"), calls)

        calls.clear()
        startBreak(AdClient.IMA_DAI)
        // A VAST break start after the IMA DAI one lifts the filter, so what counts is the client
        // of the latest break start.
        startBreak(AdClient.VAST)
        postAll()
        assertEquals(listOf("play", "error", "meta"), calls)
    }
}
