package podcastplayer

import android.content.Context

/**
 * Holds the podcast player's configuration, set once at start-up by initialize.
 */
object ImageFactory {

    lateinit var config: AppConfig
        private set

    private var podcastsEnabled = false

    fun initialize(context: Context, podcastsEnabled: Boolean, config: AppConfig) {
        this.podcastsEnabled = podcastsEnabled
        this.config = config
    }

    fun isPodcastsEnabled(): Boolean = podcastsEnabled
}
