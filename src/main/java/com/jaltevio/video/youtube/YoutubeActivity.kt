/*
 * Inflates a layout holding a YouTube player view, then hands that view and the developer key from
 * string resources to a presenter, which it stops on destroy.
 */
package com.jaltevio.video.youtube

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.youtube.YoutubePresenter
import com.bristolpost.R
import com.google.android.youtube.player.YouTubePlayerView

/**
 * Plays a YouTube video fullscreen; YoutubePresenter drives the player from the launch intent
 * (see YoutubeIntentBuilder).
 */
class YoutubeActivity : AppCompatActivity() {

    /**
     * Created together with the activity object, before onCreate runs; the player view is passed
     * in only through start.
     */
    private val presenter = YoutubePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        presenter.start(findViewById<YouTubePlayerView>(R.id.youtube_player_view), getString(R.string.youtube_developer_key))
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, while the activity is still in its destroy step.
        presenter.stop()
        super.onDestroy()
    }
}
