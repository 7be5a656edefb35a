/*
 * Drives a full-screen YouTube player for YoutubeActivity and reports its lifecycle to an item
 * tracker. start reads the video id, seek time and article details from the activity's intent
 * extras, builds the analytics record, logs a shown event, then initializes the player view with
 * this object as its listener. On success the player goes full screen, loads the video at the seek
 * time and gets the fullscreen and state listeners, whose callbacks map player events to tracker
 * calls; stop releases the player.
 */
package app.youtube

import android.os.Bundle
import analytics.AppComponent
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.jaltevio.video.youtube.YoutubeActivity
import video.VideoAnalyticsData
import injection.ComponentProvider
import config.FlavorConfig

class YoutubePresenter(private val view: YoutubeActivity) :
    YouTubePlayer.OnInitializedListener {

    /**
     * Assigned only in bindAnalyticsData, so every track method needs start to have found intent
     * extras first.
     */
    private lateinit var analyticsModule: AppComponent
    private var videoId: String? = null
    /**
     * Start offset passed to loadVideo; 0 when the extra is absent, as Bundle.getInt defaults to
     * 0.
     */
    private var seekTime: Int = 0
    /**
     * Set in onInitializationSuccess and null before that, so onLoaded and releasePlayer use safe
     * calls.
     */
    private var player: YouTubePlayer? = null
    private lateinit var videoAnalyticsData: VideoAnalyticsData

    private val playerStateListener = object : YouTubePlayer.PlayerStateChangeListener {

        override fun onAdStarted() {
            trackAdStarted()
        }

        override fun onError(reason: YouTubePlayer.ErrorReason) {
            trackError(reason.name)
        }

        // Duration is stored before the loaded event is tracked, so the record passed to
        // trackItemSaved already holds it.
        override fun onLoaded(videoId: String) {
            player?.let { storeDuration(it.durationMillis) }
            trackVideoLoaded()
        }

        override fun onLoading() {
        }

        override fun onVideoEnded() {
            trackVideoEnded()
        }

        override fun onVideoStarted() {
            trackVideoStarted()
        }

    }

    /**
     * Fires with false when the player leaves full screen; the code then logs a hidden event and
     * sends the activity back.
     */
    private val fullscreenListener = YouTubePlayer.OnFullscreenListener {
        if (it.not()) {
            analyticsModule.getArticleTracker().getItemTracker().trackItemHidden(videoAnalyticsData)
            view.onBackPressed()
        }
    }

    private fun readIntentExtras(extras: Bundle) {
        videoId = extras.getString("youtube_video_id")
        seekTime = extras.getInt("youtube_video_seek_time")
    }

    /**
     * Fetches Dependencies from the application context, like bindAnalyticsData does; this one
     * supplies the app name for the analytics record.
     */
    private fun getComponent(): FlavorConfig {
        val context = view.applicationContext
        val component = ComponentProvider.get(context, Dependencies::class.java)
        return component.component
    }

    private fun initPlayer(
        playerView: YouTubePlayerView,
        youtubeDevKey: String,
    ) {
        playerView.initialize(youtubeDevKey, this)
    }

    /**
     * Integer division drops the remainder, e.g. 95,800 ms gives 95 seconds.
     */
    private fun storeDuration(durationInMillisec: Int) {
        videoAnalyticsData.durationSeconds = if (durationInMillisec != 0) {
            durationInMillisec / 1000
        } else {
            0
        }
    }

    /**
     * Uses the same extra keys YoutubeIntentBuilder writes and fixes platform to youtube; the
     * record and analytics module must both be set before the shown event is logged.
     */
    private fun bindAnalyticsData(extras: Bundle) {
        videoAnalyticsData = VideoAnalyticsData(getComponent().appName()).apply {
            articleShortId = extras.getString("article_short_id")
            articleHeadline = extras.getString("article_headline")
            title = extras.getString("video_title")
            orderInParent = extras.getInt("order_in_parent")
            topicName = extras.getString("topic_name")
            platform = "youtube"
            authors = extras.getString("authors")
            tagsList = extras.getString("tags_list")
        }
        analyticsModule = ComponentProvider.get(view.applicationContext,
            Dependencies::class.java).analyticsModule
        trackVideoLoad()
    }

    private fun trackAdStarted(){
        analyticsModule.getArticleTracker().getItemTracker().trackItemTapped(videoAnalyticsData)
    }

    private fun trackVideoEnded(){
        analyticsModule.getArticleTracker().getItemTracker().trackItemHidden(videoAnalyticsData)
    }

    private fun trackVideoStarted(){
        analyticsModule.getArticleTracker().getItemTracker().trackItemSwiped(videoAnalyticsData)
    }

    private fun trackError(message: String) {
        analyticsModule.getArticleTracker().getItemTracker().trackItemSource(videoAnalyticsData, message)
    }

    private fun trackVideoLoad() {
        analyticsModule.getArticleTracker().getItemTracker().trackItemShown(videoAnalyticsData)
    }

    private fun trackVideoLoaded(){
        analyticsModule.getArticleTracker().getItemTracker().trackItemSaved(videoAnalyticsData)
    }

    private fun releasePlayer(){
        player?.release()
    }

    /**
     * Extras are read before initPlayer because onInitializationSuccess uses videoId and seekTime;
     * without extras videoId stays null.
     */
    fun start(playerView: YouTubePlayerView, youtubeDevKey: String) {
        val extras = view.intent.extras
        if (extras != null) {
            readIntentExtras(extras)
            bindAnalyticsData(extras)
        }
        initPlayer(playerView, youtubeDevKey)
    }

    /**
     * Does nothing when initialization never succeeded, since player is then null.
     */
    fun stop(){
        releasePlayer()
    }

    interface Dependencies {
        val component: FlavorConfig
        val analyticsModule: AppComponent
    }

    /**
     * Initialization errors go through the same trackError path as playback errors, with the
     * result's enum name as the message.
     */
    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        error: YouTubeInitializationResult,
    ) {
        trackError(error.name)
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean,
    ) {
        this.player = player
        player.setFullscreen(true)
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        // Bitwise or combines both flags, asking for a custom full-screen layout and system UI
        // control together.
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT or
                YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI)
        player.loadVideo(videoId, seekTime)
        player.setOnFullscreenListener(fullscreenListener)
        player.setPlayerStateChangeListener(playerStateListener)
    }
}
