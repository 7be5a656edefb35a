/*
 * Plays a single video in JW Player for an article, taking its Input from the launching intent,
 * and turns player events into calls on JwPlayerViewModel for analytics. onCreate sets the layout,
 * license key and keep-screen-on handler, reads the Input and hands it to the ViewModel, and only
 * then sets up the player, so tracking data exists before any event arrives. A loading view covers
 * the player until playback starts, and the ViewModel's active flag decides which of the two
 * onStart shows. Orientation changes drive fullscreen, and fullscreen in turn hides or shows the
 * ActionBar.
 */
package com.jaltevio.video.jwplayer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.pub.view.JWPlayerView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import com.jaltevio.video.util.VideoLoadingView
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.ExternalMetadataEvent
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.ReadyEvent
import javax.inject.Inject
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnErrorListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnPlayListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnPauseListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnCompleteListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnFullscreenListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnExternalMetadataListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents.OnReadyListener
import kotlinx.parcelize.Parcelize
import config.FlavorConfig

/**
 * setupPlayer registers this activity for seven player event types, and onDestroy removes the same
 * seven.
 */
class JwPlayerActivity : VideoBaseActivity(),
    OnReadyListener,
    OnPauseListener,
    OnExternalMetadataListener,
    OnPlayListener,
    OnCompleteListener,
    OnFullscreenListener,
    OnErrorListener {

    /**
     * READY marks the ViewModel active, so a later onStart shows the player instead of the loading
     * view, and installs the milestone metadata.
     */
    override fun onReady(event: ReadyEvent) {
        viewModel.setActive(true)
        addMilestones()
    }

    override fun onPause(event: com.jwplayer.pub.api.events.PauseEvent) {
        viewModel.onPause()
        // Milestones are added again each time onPause runs, after the pause has been passed to the
        // ViewModel.
        addMilestones()
    }

    /**
     * The metadata id is the milestone percentage given in createMetadata, so the ViewModel
     * receives 25, 50, 75 or 95.
     */
    override fun onExternalMetadata(event: ExternalMetadataEvent) {
        viewModel.onMilestone(event.externalMetadata.id)
    }

    /**
     * Each PLAY swaps the loading view for the player and is also passed to the ViewModel.
     */
    override fun onPlay(event: com.jwplayer.pub.api.events.PlayEvent) {
        showPlayer()
        viewModel.onPlayStarted()
    }

    /**
     * On completion the close is reported before the activity finishes.
     */
    override fun onComplete(event: CompleteEvent) {
        viewModel.onClosed()
        finish()
    }

    /**
     * Back finishes the activity directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back in fullscreen calls setFullscreen(false, true), the call onConfigurationChanged makes
        // for portrait. It returns false instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && playerView.player.fullscreen) {
            playerView.player.setFullscreen(false, true)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Input travels as a Parcelable extra under extraConfig; onCreate reads that key with !!, so
     * starting the activity without this intent throws.
     */
    companion object IntentFactory {
        private const val extraConfig = "extra_config"

        fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, JwPlayerActivity::class.java)
            intent.putExtra(extraConfig, input)
            return intent
        }
    }

    /**
     * Set in onCreate before setupPlayer; addMilestones and createPlayerConfig read it, so neither
     * may run earlier.
     */
    private lateinit var input: Input
    private lateinit var keepScreenOnHandler: KeepScreenOnHandler

    /**
     * Resolved lazily on first use, which must come after setContentView in onCreate.
     */
    private val playerView: JWPlayerView by lazy { findViewById<JWPlayerView>(R.id.jw_playerview) }
    private val loadingView: VideoLoadingView by lazy { findViewById<VideoLoadingView>(R.id.jw_loading_view) }
    private val viewModel: JwPlayerViewModel by viewModels()

    private fun showPlayer() {
        loadingView.hide()
        playerView.visibility = View.VISIBLE
    }

    private fun showLoadingView() {
        loadingView.show()
        playerView.visibility = View.INVISIBLE
    }

    /**
     * Places one milestone at a share of the duration, e.g. a 200 second video at 25 percent gives
     * position 50.0, used as both start and end, with the percentage as the id.
     */
    private fun createMetadata(
        videoDuration: Int,
        milestonePercentage: Int
    ): ExternalMetadata {
        val atPosition = percentOf(videoDuration.toDouble(), milestonePercentage)
        return ExternalMetadata(milestonePercentage, atPosition, atPosition)
    }

    private fun addMilestones() {
        // Truncated to whole seconds; a zero duration puts every milestone at position 0.
        val totalVideoPlayTimeSeconds = input.content.duration.toInt()

        val milestones = listOf(
            createMetadata(
                videoDuration = totalVideoPlayTimeSeconds,
                milestonePercentage = 25
            ),
            createMetadata(
                videoDuration = totalVideoPlayTimeSeconds,
                milestonePercentage = 50
            ),
            createMetadata(
                videoDuration = totalVideoPlayTimeSeconds,
                milestonePercentage = 75
            ),
            createMetadata(
                videoDuration = totalVideoPlayTimeSeconds,
                milestonePercentage = 95
            )
        )
        playerView.player.setExternalMetadata(milestones)
    }

    /**
     * The seven listeners are added before setup, so events raised once the player starts, such as
     * READY, already reach this activity.
     */
    private fun setupPlayer(config: PlayerConfig) {
        playerView.player.run {
            addListener(EventType.READY, this@JwPlayerActivity)
            addListener(EventType.EXTERNAL_METADATA, this@JwPlayerActivity)
            addListener(EventType.PLAY, this@JwPlayerActivity)
            addListener(EventType.PAUSE, this@JwPlayerActivity)
            addListener(EventType.COMPLETE, this@JwPlayerActivity)
            addListener(EventType.ERROR, this@JwPlayerActivity)
            addListener(EventType.FULLSCREEN, this@JwPlayerActivity)
            setup(config)
        }
    }

    private fun createPlayerConfig(): PlayerConfig {
        val videoId = input.content.videoId
        val title = input.content.title
        val articleId = input.articleUi.id
        // Falls back to the template URL when the content has no usable URL
        val videoUrl: String = input.content.videoUrl?.takeIf { it.isNotEmpty() }
            ?: videoId.let { contentId ->
                String.format(
                    getString(R.string.jw_content_template_url),
                    contentId
                )
            }
        // Single-item playlist whose media id is the article id, not the video id.
        val playlistItem = PlaylistItem
            .Builder()
            .file(videoUrl)
            .title(title)
            .mediaId(articleId)
            .build()
        // Playback begins on its own but muted.
        return PlayerConfig
            .Builder()
            .playlist(listOf(playlistItem))
            .autostart(true)
            .mute(true)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_jwplayer_video)

        // The license key is set before setupPlayer runs further down.
        LicenseUtil()
            .setLicenseKey(this, flavorConfig.jwPlayerLicenseKey)

        // Paired with release in onDestroy.
        keepScreenOnHandler = KeepScreenOnHandler(playerView, window)

        input = intent.getParcelableExtra<JwPlayerActivity.Input>(
            extraConfig
        )!!

        // Must precede setupPlayer: the ViewModel's trackers read the analytics data this call
        // builds, and player events start calling them after setup.
        viewModel.loadInput(input)

        setupPlayer(createPlayerConfig())
    }

    override fun onStart() {
        super.onStart()
        // active is true after READY, and false at first or after an ERROR.
        if (viewModel.isActive()) {
            showPlayer()
        } else {
            showLoadingView()
        }
    }

    override fun onDestroy() {
        // Releases the keep-screen-on handler, then unregisters the same seven listeners
        // setupPlayer added, before super.onDestroy runs.
        keepScreenOnHandler.release()
        playerView.player.run {
            removeListener(EventType.READY, this@JwPlayerActivity)
            removeListener(EventType.EXTERNAL_METADATA, this@JwPlayerActivity)
            removeListener(EventType.PLAY, this@JwPlayerActivity)
            removeListener(EventType.PAUSE, this@JwPlayerActivity)
            removeListener(EventType.COMPLETE, this@JwPlayerActivity)
            removeListener(EventType.ERROR, this@JwPlayerActivity)
            removeListener(EventType.FULLSCREEN, this@JwPlayerActivity)
        }
        super.onDestroy()
    }

    override fun onFullscreen(
        fullscreenEvent: FullscreenEvent
    ) {
        // Hide or show the ActionBar
        supportActionBar?.run {
            if (fullscreenEvent.fullscreen) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape enters fullscreen and any other orientation leaves it, with the same second
        // argument onKeyDown passes.
        playerView.player.setFullscreen(landscape, true)
        super.onConfigurationChanged(newConfig)
    }

    override fun onError(event: ErrorEvent) {
        viewModel.onError(event)
        // Clearing the flag makes the next onStart take the showLoadingView branch.
        viewModel.setActive(false)
    }

    private fun percentOf(videoDuration: Double, milestonePercentage: Int): Double {
        // Divides before multiplying in floating point, e.g. 90.0 / 100 * 50 = 45.0.
        return videoDuration / 100 * milestonePercentage
    }

    /**
     * Parcelable launch data; a null topic becomes an empty topic name and ad unit in
     * JwPlayerViewModel.loadInput.
     */
    @Parcelize
    data class Input(
        val articleUi: ArticleUi,
        val topic: Topic?,
        val content: Content,
        val scor: Long
    ) : Parcelable
}
