package podcastplayer

import android.app.Activity
import android.graphics.drawable.Drawable
import podcast.PodcastAnalytics
import datasource.PodcastDataSource
import schedulers.SchedulerProvider

/**
 * The podcast player's setup: the full-screen player, where podcasts come from, what its use is
 * reported to, the art shown when a podcast has none, and the schedulers it observes on.
 */
class AppConfig(
    val playerClass: Class<out Activity>,
    val dataSource: PodcastDataSource,
    val articlePlayerControls: PodcastAnalytics,
    val podcastsIcon: Drawable,
    val podcastsNotificationIcon: Int,
    val schedulerProvider: SchedulerProvider
)
