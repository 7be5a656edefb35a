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

    private var component: PodcastComponent? = null

    /**
     * The player's own objects, built from the configuration on first use.
     */
    @Synchronized
    fun component(): PodcastComponent = component ?: PodcastComponent(config).also { component = it }
}
