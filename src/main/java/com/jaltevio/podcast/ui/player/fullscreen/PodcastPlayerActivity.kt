/*
 * Opens the full-screen podcast player. For every intent it receives, whether the first or a new
 * one, it reads the media description and the card flag and puts a fresh player fragment in the
 * content view.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import androidx.appcompat.app.AppCompatActivity
import player2.PodcastPlayerFragment

/**
 * Full-screen podcast player: shows the podcast whose description came with the intent. An intent
 * without one has nothing to show and closes the screen.
 */
class PodcastPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the player itself, and adding it again
        // would replace that fragment with a new one.
        if (savedInstanceState == null) {
            showPlayer(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored first so that later reads of intent see this intent instead of the launch one.
        setIntent(intent)
        showPlayer(intent)
    }

    private fun showPlayer(intent: Intent) {
        val description = intent.getParcelableExtra<MediaDescriptionCompat>(EXTRA_MEDIA_DESCRIPTION)
        if (description == null) {
            finish()
            return
        }
        // Defaults to false when the extra is missing.
        val fromCard = intent.getBooleanExtra(EXTRA_OPENED_FROM_CARD, false)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, PodcastPlayerFragment.newInstance(description, fromCard))
            .commit()
    }

    companion object {
        private const val EXTRA_MEDIA_DESCRIPTION = "extra_media_description"
        private const val EXTRA_OPENED_FROM_CARD = "extra_opened_from_card"
    }
}
