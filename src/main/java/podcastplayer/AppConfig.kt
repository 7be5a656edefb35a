package podcastplayer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import article.ui.TeaserSettings
import articles.ImageContentTypeHelper
import followed.FollowedListener
import io.reactivex.Observable
import podcast.PodcastAnalytics
import datasource.PodcastDataSource
import schedulers.SchedulerProvider

/**
 * The podcast player's setup: the full-screen player, where podcasts come from, what its use is
 * reported to, the art shown when a podcast has none, and the schedulers it observes on; the app's
 * main screen, the podcast cards' style switches, the podcasts by topic and their mapper, the close
 * icon, and how to open the app's store page.
 */
class AppConfig(
    val playerClass: Class<out Activity>,
    val dataSource: PodcastDataSource,
    val articlePlayerControls: PodcastAnalytics,
    val podcastsIcon: Drawable,
    val podcastsNotificationIcon: Int,
    val schedulerProvider: SchedulerProvider,
    val mainActivity: Class<out Activity>,
    val styleToggles: Observable<TeaserSettings.Values>,
    val topicRepository: FollowedListener,
    val imageContentTypeHelper: ImageContentTypeHelper,
    val podcastsCloseIcon: Drawable,
    val openPlayStore: (Context) -> Unit
)
