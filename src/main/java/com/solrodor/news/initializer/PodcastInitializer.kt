/*
 * Startup initializer that wires up the podcast player. After injection it builds an AppConfig
 * from the injected repositories, analytics component and schedulers. It passes that config,
 * together with the flavor's podcasts flag, to ImageFactory.initialize and returns the
 * ImageFactory object itself. Its dependency list makes the analytics and migration initializers
 * run first. The config carries the activity classes, the icons, a style-toggle stream, a
 * store-opening callback and a data source that loads the podcast list on demand.
 */
package com.solrodor.news.initializer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.startup.Initializer
import analytics.AppComponent
import app.podcast.model.ListItem.PodcastItem
import article.ArticleRepository
import articles.ImageContentTypeHelper
import articles.PlayerControlsAdapter
import articles.StyleToggles
import com.bristolpost.R
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import common.CacheFileNameGenerator
import config.FlavorConfig
import datasource.PodcastDataSource
import imageurls.UrlResolver
import injection.DependencyGraph
import io.reactivex.Observable
import javax.inject.Inject
import logging.Logger
import podcastplayer.AppConfig
import podcastplayer.ImageFactory
import schedulers.SchedulerProvider
import topics.TopicRepository

class PodcastInitializer : Initializer<ImageFactory> {

    @Inject
    lateinit var analyticsModule: AppComponent

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var flavorConfig: FlavorConfig

    override fun create(context: Context): ImageFactory {
        DependencyGraph.get(context).inject(this@PodcastInitializer)
        ImageFactory.initialize(context, flavorConfig.isPodcastsEnabled, context.buildPodcastPlayer())
        return ImageFactory
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        DependencyGraphInitializer::class.java,
        AnalyticsInitializer::class.java,
        MigrationsInitializer::class.java
    )

    private fun Context.buildPodcastPlayer(): AppConfig {
        // This single mapper is shared by the topic repository, the data source and the config, so
        // podcast items are mapped the same way everywhere.
        val podcastMapper = ImageContentTypeHelper.Mapper(
            context = this,
            urlResolver = UrlResolver(this),
            cacheFileNameGenerator = CacheFileNameGenerator()
        )
        val podcastTopics = articles.TopicRepository(topicRepository, articleRepository, podcastMapper)
        val playerControls = PlayerControlsAdapter(analyticsModule)
        // StyleToggles is started on the io scheduler here, before its observe stream is placed in
        // the config.
        val styleToggles = StyleToggles(schedulerProvider.io()).apply {
            start()
        }
        // The !! on both drawables makes startup throw NullPointerException if either resource
        // cannot be loaded.
        return AppConfig(
            playerClass = PodcastPlayerActivity::class.java,
            mainActivity = MainMirrorActivity::class.java,
            dataSource = createMediaIterable(
                podcastMapper = podcastMapper
            ),
            articlePlayerControls = playerControls,
            styleToggles = styleToggles.observe(),
            topicRepository = podcastTopics,
            imageContentTypeHelper = podcastMapper,
            podcastsIcon = AppCompatResources.getDrawable(this, R.drawable.ic_app_logo)!!,
            podcastsNotificationIcon = R.drawable.ic_pod_notification,
            podcastsCloseIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white)!!,
            openPlayStore = this@PodcastInitializer::openPlayStore,
            schedulerProvider = schedulerProvider
        )
    }

    private fun createMediaIterable(
        podcastMapper: ImageContentTypeHelper
    ) = PodcastMediaIterable(podcastMapper)

    /**
     * Tries the store app's market URI first. If no activity can handle it, the error is logged
     * and the same page is opened as a web link. For package com.example, both URIs end in
     * details?id=com.example.
     */
    private fun openPlayStore(context: Context) {
        val appPackageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            Logger.error(anfe)
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=$appPackageName"
                    )
                )
            )
        }
    }

    /**
     * The data source reaches the podcast repository through ImageFactory, which create
     * initializes with this very data source.
     */
    private class PodcastMediaIterable(private val podcastMapper: ImageContentTypeHelper) :
        PodcastDataSource {

        /**
         * Each call blocks the calling thread until podcasts() completes, flattens every emitted
         * list into single items, maps each item to metadata and returns a list iterator. For
         * example, emissions [a, b] and [c] give an iterator over the metadata of a, b and c. The
         * !! throws if any item is null.
         */
        override fun iterator() =
            ImageFactory.component().podcastRepository().podcasts()
                .flatMap { it.fromList() }
                .map { it!!.mapToMetadata(podcastMapper) }
                .toList().blockingGet().listIterator()

        private fun PodcastItem.mapToMetadata(
            podcastMapper: ImageContentTypeHelper
        ) = podcastMapper.map(this)

        private fun List<PodcastItem>.fromList() = Observable.fromIterable(this)
    }
}
