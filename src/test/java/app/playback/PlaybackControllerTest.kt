/*
 * Drives the playback controller through its media session callback with a fake playback. It also
 * uses a real media repository fed by an in-memory podcast list and a real metadata loader whose
 * callback records loaded ids. Rx work is forced onto the calling thread, so each session call
 * finishes before the assertions run. Published states are collected in order, and a Timber tree
 * collects logged throwables for checks on type and message. One test wires a player event source
 * as the playback instead, to see a player error become a published error state.
 */
package app.playback

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.repository.MediaRepository
import com.google.android.exoplayer2.PlaybackException
import datasource.PodcastDataSource
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/**
 * The controller plays the queue of the podcasts' metadata through a Playback and publishes each
 * state, with an error code and message when something fails.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {

    /**
     * Records played ids, seek positions and stop count. play, and stop with notifyListeners,
     * report the new state to the controller's callback; pause reports nothing.
     */
    private class FakePlayback : Playback {
        val played = mutableListOf<String?>()
        val seeks = mutableListOf<Long>()
        var stops = 0
        private var playing = false
        private var callback: Playback.PlaybackCallback? = null

        override fun isConnected() = true
        override fun isPlaying() = playing
        /**
         * Only two states exist here, so a paused fake reads as stopped.
         */
        override fun getState() = if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_STOPPED
        override fun stop(notifyListeners: Boolean) {
            playing = false
            stops++
            if (notifyListeners) callback?.onStateChanged(getState())
        }
        override fun getPosition() = 0L
        override fun seekTo(position: Long) { seeks += position }
        override fun play(item: MediaSessionCompat.QueueItem) {
            playing = true
            played += item.description.mediaId
            callback?.onStateChanged(getState())
        }
        override fun pause() { playing = false }
        override fun setCallback(callback: Playback.PlaybackCallback?) {
            this.callback = callback
        }
    }

    private val states = mutableListOf<PlaybackStateCompat>()
    private val metadata = mutableListOf<String?>()
    private val logged = mutableListOf<Throwable>()
    /**
     * Keeps only log calls that carry a throwable; plain messages are dropped.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (t != null) logged += t
        }
    }

    /**
     * Metadata with an id, a title and a media URI; a null url leaves the URI key absent.
     */
    private fun podcast(id: String, url: String? = "https://example.com/$id.mp3") = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Episode $id")
        .apply { if (url != null) putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url) }
        .build()

    private val source = object : PodcastDataSource {
        // Mutable so a test can change what the repository reads on its next refresh.
        var podcasts = listOf(podcast("p1"), podcast("p2"))
        override fun iterator() = podcasts.iterator()
    }

    /**
     * The trampoline scheduler runs the repository's work on the calling thread.
     */
    private val repository = MediaRepository(source, Schedulers.trampoline())
    private val playback = FakePlayback()

    /**
     * Only onMetadataLoaded records anything; the other loader callbacks do nothing.
     */
    private val loader = MetadataLoader(RuntimeEnvironment.getApplication(), repository, object : MetadataLoader.Callback {
        override fun onMetadataLoaded(metadata: MediaMetadataCompat) {
            this@PlaybackControllerTest.metadata += metadata.description.mediaId
        }
        override fun onReady(streamsRemaining: Int) = Unit
        override fun onError() = Unit
        override fun onQueueLoaded(title: String, newQueue: MutableList<MediaSessionCompat.QueueItem>) = Unit
    })

    /**
     * Each published state is appended here, so states.last() is the most recent one.
     */
    private val controller = PlaybackController(object : PlaybackController.ServiceCallback {
        override fun startForeground() = Unit
        override fun updateNotification() = Unit
        override fun leaveForeground() = Unit
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            states += state
        }
    }, repository, loader, playback, null)

    private val session get() = controller.getSessionCallback()

    @Before
    fun setUp() {
        // Any use of the io scheduler runs on the calling thread during a test and is restored in
        // tearDown.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Timber's planted trees are global, so the tree is uprooted in tearDown to keep one
        // test's logs out of the next.
        Timber.plant(tree)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        Timber.uproot(tree)
    }

    @Test
    fun playingAMediaIdLoadsThePodcastsAndPlaysThatOne() {
        // Playing by id loads the repository's list and starts only that item; p1 is never played.
        session.onPlayFromMediaId("p2", Bundle.EMPTY)

        assertEquals(listOf<String?>("p2"), playback.played)
        assertEquals(listOf<String?>("p2"), metadata)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, states.last().state)
    }

    @Test
    fun completionPlaysTheNextPodcastAndStopsAfterTheLast() {
        session.onPlayFromMediaId("p1", Bundle.EMPTY)

        // The first completion moves to p2 and loads its metadata. The second, with no next item,
        // stops exactly once and publishes STOPPED.
        controller.onCompletion()
        assertEquals(listOf<String?>("p1", "p2"), playback.played)
        assertEquals(listOf<String?>("p1", "p2"), metadata)

        controller.onCompletion()
        assertEquals(1, playback.stops)
        assertEquals(PlaybackStateCompat.STATE_STOPPED, states.last().state)
    }

    @Test
    fun skippingPastTheQueueStopsWithAnErrorAndLogsTheIndex() {
        session.onPlayFromMediaId("p2", Bundle.EMPTY)

        // From p2, at index 1 of a two-item queue, one step would reach index 2. The controller
        // refuses, publishes ERROR with "Cannot skip" and logs a QueueIndexException naming index
        // 1 and length 2.
        session.onSkipToNext()

        assertEquals(PlaybackStateCompat.STATE_ERROR, states.last().state)
        assertEquals(9, states.last().errorCode)
        assertEquals("Cannot skip", states.last().errorMessage)
        val exception = logged.single() as QueueIndexException
        assertEquals("Cannot increment queue index by 1. Current=1 queue length=2", exception.message)
    }

    @Test
    fun skippingBackFromTheFirstPodcastRestartsIt() {
        session.onPlayFromMediaId("p1", Bundle.EMPTY)

        // At the first item, skipping back seeks to 0 instead of playing another item, so played
        // still lists only p1.
        session.onSkipToPrevious()

        assertEquals(listOf(0L), playback.seeks)
        assertEquals(listOf<String?>("p1"), playback.played)
    }

    @Test
    fun aPodcastWithoutAUrlIsNotPlayed() {
        source.podcasts = listOf(podcast("p1", url = null))
        // Refreshes after swapping the list so the controller sees the URL-less podcast.
        repository.refresh(object : MediaRepository.Callback {
            override fun onComplete(isSuccessful: Boolean) = Unit
        })

        session.onPlayFromMediaId("p1", Bundle.EMPTY)

        assertTrue(playback.played.isEmpty())
        assertEquals(PlaybackStateCompat.STATE_ERROR, states.last().state)
        assertEquals("Could not get podcast url", states.last().errorMessage)
    }

    @Test
    fun aPlayerErrorIsPublishedWithItsCode() {
        // A separate controller whose playback is the player event source; its states still go to
        // the shared list.
        val player = PlaybackEventSource(RuntimeEnvironment.getApplication())
        PlaybackController(object : PlaybackController.ServiceCallback {
            override fun startForeground() = Unit
            override fun updateNotification() = Unit
            override fun leaveForeground() = Unit
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                states += state
            }
        }, repository, loader, player, null)

        // The published message carries the error code's name, and the throwable is logged as a
        // PlayerErrorException.
        player.onPlayerError(PlaybackException("no network", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED))

        assertEquals(PlaybackStateCompat.STATE_ERROR, states.last().state)
        assertEquals("ExoPlayer error, what=ERROR_CODE_IO_NETWORK_CONNECTION_FAILED", states.last().errorMessage)
        assertTrue(logged.single() is PlayerErrorException)
    }
}
