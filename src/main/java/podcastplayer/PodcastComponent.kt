package podcastplayer

/**
 * The podcast player's own objects, built from its configuration.
 */
class PodcastComponent(config: AppConfig) {

    private val podcastRepository = PodcastRepository(config.topicRepository)

    fun podcastRepository(): PodcastRepository = podcastRepository
}
