package podcasts

import android.content.Context
import article.ArticleRepository
import config.FlavorConfig

/**
 * Brings the podcasts kept by an earlier version in line with this publication, once per install:
 * where podcasts are turned off, the podcast articles already stored are taken out of the topics
 * that hold them. Runs before the podcast player is configured.
 */
class PodcastMigration(
    private val context: Context,
    private val articleRepository: ArticleRepository,
    private val flavorConfig: FlavorConfig
) {

    fun migrate() {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (preferences.getBoolean(KEY_MIGRATED, false)) {
            return
        }
        if (!flavorConfig.isPodcastsEnabled) {
            val podcastIds = articleRepository.getPodcastArticles().blockingGet().map { it.id }
            articleRepository.removeArticles(podcastIds).blockingAwait()
        }
        preferences.edit().putBoolean(KEY_MIGRATED, true).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "podcast_migration"
        const val KEY_MIGRATED = "podcasts_migrated"
    }
}
