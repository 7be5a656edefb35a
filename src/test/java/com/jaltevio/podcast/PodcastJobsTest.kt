package com.jaltevio.podcast

import android.media.MediaMetadata
import android.media.session.MediaController
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import com.bristolpost.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.texts
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Podcasts, from the main screen's media browser: the stored episode (Business's 3203), the mini player and the full player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PodcastJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun theStoredEpisode_isListed_chosenShowsInTheMiniPlayer_andPlaysItsUrlInTheFullPlayer() {
        val main = AppStart.main()
        idle(2000)
        val browser = main.mediaBrowser
        var episodes: List<MediaBrowserCompat.MediaItem> = emptyList()
        browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { episodes = children }
        })
        idle()
        val url = "${server.baseUrl()}/audio/3203.mp3"
        assertEquals(listOf("Business Week: the market hall" to url), episodes.map { it.description.title.toString() to it.description.mediaUri.toString() })

        // Robolectric's media session service carries nothing between a session and its controllers:
        // the test hands the chosen episode's command to the service's session, and the session's
        // metadata to the main screen's controller, as the system does.
        val session = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<MediaSessionCompat>(AppStart.podcasts, "mediaSession"), "mImpl")
        ReflectionHelpers.callInstanceMethod<MediaSessionCompat.Callback>(session, "getCallback").onPlayFromMediaId(episodes[0].mediaId!!, Bundle.EMPTY)
        idle()
        val metadata = ReflectionHelpers.getField<MediaMetadataCompat>(session, "mMetadata")
        shadowOf(MediaControllerCompat.getMediaController(main).mediaController as MediaController).executeOnMetadataChanged(metadata.mediaMetadata as MediaMetadata)
        idle()
        assertTrue(main.findViewById<View>(R.id.podcasts_mini_player_title).isShown)
        assertTrue(texts(main).contains("Business Week: the market hall"))

        val playback = ReflectionHelpers.callInstanceMethod<Any>(ReflectionHelpers.getField<Any>(AppStart.podcasts, "playback"), "getPlayback")
        val player = ReflectionHelpers.getField<ExoPlayer>(playback, "player")
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Prepared: loading the episode, or failed to (no sound is served here).
        assertTrue(player.playbackState == Player.STATE_BUFFERING || player.playerError != null)

        AppStart.clickable(main, "Business Week: the market hall").performClick()
        val full = AppStart.open(PodcastPlayerActivity::class.java, AppStart.nextStarted()!!)
        assertTrue(texts(full).contains("Business Week: the market hall"))
        for (id in listOf(R.id.activity_podcast_player_play_pause_button, R.id.activity_podcast_player_backward_button, R.id.activity_podcast_player_forward_button, R.id.activity_podcast_player_seekbar)) {
            assertTrue(full.findViewById<View>(id).isShown)
        }
    }
}
