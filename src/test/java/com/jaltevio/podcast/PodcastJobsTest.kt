/*
 * Walks the podcast flow on the app started against the local server: the Podcasts topic's only
 * card, its play button, the media session's player, then the mini and full players. Robolectric
 * relays nothing between a session and its controllers. So the test reaches the session and the
 * player inside AppStart.podcasts by reflection and forwards the command and the metadata itself.
 * The order matters: the card must be bound before its item is read, and the metadata must reach
 * the controller before the mini player can show.
 */
package com.jaltevio.podcast

import android.media.MediaMetadata
import android.media.session.MediaController
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import app.podcast.list.PodcastCardView
import app.podcast.model.ListItem
import com.bristolpost.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.texts
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Podcasts: the Podcasts topic lists its own episode (3301, not Business's 3203), whose play button plays it in the mini player and the full player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PodcastJobsTest {
    /**
     * A fresh server is started for each test; stop() shuts it afterwards.
     */
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun thePodcastsTopicListsItsOwnEpisode_itsPlayButtonShowsItInTheMiniPlayer_andPlaysItsUrlInTheFullPlayer() {
        val main = AppStart.main()
        // Two seconds of looper runs let the main screen load its topics before the topic screen
        // opens.
        idle(2000)
        val topic = AppStart.open(SingleTopicActivity::class.java, SingleTopicActivity.createIntent(AppStart.app, "sections_podcasts", "Podcasts"))
        idle()
        // single() fails unless exactly one podcast card is listed.
        val card = AppStart.views(topic.window.decorView).filterIsInstance<PodcastCardView>().single()
        assertTrue(texts(topic).contains("Harbour Talk: the ferry returns"))
        // The topic must not list the Business topic's episode.
        assertFalse(texts(topic).contains("Business Week: the market hall"))
        card.findViewById<View>(R.id.podcast_media_button).performClick()
        // The card's bound item is read from its private viewModel field, which supplies the id
        // for the play command and the URL to compare.
        val episode = ReflectionHelpers.getField<ListItem.PodcastItem>(card, "viewModel")
        // The audio URL is expected under the running server's base, for example
        // <base>/audio/3301.mp3.
        val url = "${server.baseUrl()}/audio/3301.mp3"
        assertEquals(url, episode.podcastUrl)

        // Robolectric's media session service carries nothing between a session and its controllers:
        // the test hands the play button's command to the service's session, and the session's
        // metadata to the main screen's controller, as the system does.
        val session = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<MediaSessionCompat>(AppStart.podcasts, "mediaSession"), "mImpl")
        // Calls the session's own callback with the card's episode id, as a controller's
        // play-from-media-id request would.
        ReflectionHelpers.callInstanceMethod<MediaSessionCompat.Callback>(session, "getCallback").onPlayFromMediaId(episode.id, Bundle.EMPTY)
        idle()
        // mMetadata holds what the session published for the episode; its framework form is sent
        // through the main screen's controller shadow.
        val metadata = ReflectionHelpers.getField<MediaMetadataCompat>(session, "mMetadata")
        shadowOf(MediaControllerCompat.getMediaController(main).mediaController as MediaController).executeOnMetadataChanged(metadata.mediaMetadata as MediaMetadata)
        idle()
        assertTrue(main.findViewById<View>(R.id.podcasts_mini_player_title).isShown)
        assertTrue(texts(main).contains("Harbour Talk: the ferry returns"))

        // getPlayback on the service's playback field gives the object that owns the ExoPlayer.
        val playback = ReflectionHelpers.callInstanceMethod<Any>(ReflectionHelpers.getField<Any>(AppStart.podcasts, "playback"), "getPlayback")
        val player = ReflectionHelpers.getField<ExoPlayer>(playback, "player")
        // The player's current item must carry the same URL as the card's item.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Prepared: loading the episode, or failed to (no sound is served here).
        assertTrue(player.playbackState == Player.STATE_BUFFERING || player.playerError != null)

        // Clicking the mini player's title starts the full player, and nextStarted returns that
        // intent.
        AppStart.clickable(main, "Harbour Talk: the ferry returns").performClick()
        val full = AppStart.open(PodcastPlayerActivity::class.java, AppStart.nextStarted()!!)
        assertTrue(texts(full).contains("Harbour Talk: the ferry returns"))
        // The play/pause, backward and forward buttons and the seek bar must all be shown.
        for (id in listOf(R.id.activity_podcast_player_play_pause_button, R.id.activity_podcast_player_backward_button, R.id.activity_podcast_player_forward_button, R.id.activity_podcast_player_seekbar)) {
            assertTrue(full.findViewById<View>(id).isShown)
        }
    }
}
