package app.remoteconfig

import app.cache.MirrorDatabaseHelper
import app.cache.OnboardingCache
import app.cache.TopicCache
import app.configsync.ConfigSyncProcessor
import app.configsync.OnboardingProcessor
import app.configsync.PreferencesProcessor
import app.configsync.TopStoriesCountUpdater
import app.configsync.TopicsProcessor
import app.gallery.OnboardingHelper
import app.gallery.TopicDao
import app.metrics.MetricsPrinter
import app.mirror.config.MirrorConfiguration
import app.topic.ConfigErrorEvent
import app.topic.TopicListUpdatedEvent
import com.jaltevio.news.remote.RemoteService
import com.squareup.moshi.Moshi
import config.AppInfo
import contentapi.ContentApiServer
import crash.TestCrashLogger
import article.sync.TestFlavorConfig
import eventbus.EventBus
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import schedulers.SchedulerProvider
import java.io.File

/**
 * Job 2: the publication config is fetched from the content API and synced into the topics
 * table, the onboarding pages, the mirror configuration prefs and the icon font file.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val helper = MirrorDatabaseHelper(context, TestCrashLogger())
    private val topicDao = TopicDao.TopicDaoImpl(helper)
    private val onboardingHelper = OnboardingHelper(helper)
    private val prefs = MirrorConfiguration(context)
    private val events = ArrayList<Any>()
    private val listener = object {
        fun onEvent(event: TopicListUpdatedEvent) { events.add(event) }
        fun onEvent(event: ConfigErrorEvent) { events.add(event) }
    }
    private var server: ContentApiServer? = null

    @After
    fun tearDown() {
        EventBus.instance().unregister(listener)
        server?.stop()
        helper.close()
    }

    private fun topic(key: String, default: Boolean = false) = """
        {"key": "$key", "name": "${key.uppercase()}", "url": "{{base}}/topics/$key", "type": "default",
         "count": 20, "default": $default, "mandatory": false, "enabled": true, "deprecated": false,
         "icons": {"android": "i-$key"}, "ads": {"adId": "ad-$key", "videoAdId": null}}"""

    private fun order(vararg keys: String) =
        keys.joinToString { """{"topicGroupKey": "${it.substringBefore('/')}", "topicKey": "${it.substringAfter('/')}"}""" }

    private fun config(order: String) = """
        {"iconsFontFile": "{{base}}/fonts/icons.ttf",
         "urls": {"articleApi": "{{base}}/articles", "listApi": "{{base}}/lists"},
         "topicGroups": [
           {"key": "sections", "name": "Sections",
            "topics": [${topic("topStories", true)}, ${topic("sport")}, ${topic("news_podcast")}]},
           {"key": "places", "name": "Places", "topics": [${topic("bristol")}]}],
         "topicsOrder": [$order]}"""

    private val fullOrder = order("places/bristol", "sections/sport", "sections/topStories", "sections/news_podcast")

    /** Serves [configJson] (null: no config document) and runs one refresh the way the app does. */
    private fun refresh(configJson: String?, podcastsEnabled: Boolean = false) {
        val root = folder.root.toPath()
        File(folder.root, "fonts").mkdirs()
        File(folder.root, "fonts/icons.ttf").writeBytes(FONT)
        if (configJson != null) {
            File(folder.root, "apps/bristolpost").mkdirs()
            File(folder.root, "apps/bristolpost/v1.json").writeText(configJson)
        }
        val contentApi = ContentApiServer(root, 0).also { server = it }
        contentApi.start()

        val endpoints = Retrofit.Builder()
            .baseUrl(contentApi.baseUrl() + "/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RemoteService.Endpoints::class.java)
        val flavorConfig = TestFlavorConfig(podcastsEnabled)
        val processor = ConfigSyncProcessor(
            helper,
            PreferencesProcessor(prefs, IconDownloader(context, endpoints)),
            OnboardingProcessor(onboardingHelper, OnboardingCache(onboardingHelper, topicDao), TopicCache(topicDao, MetricsPrinter())),
            TopicsProcessor(topicDao, flavorConfig, TopStoriesCountUpdater(topicDao) { 35L })
        )
        val repository = ConfigRepository.ConfigRepositoryImpl(
            flavorConfig,
            object : SchedulerProvider() {
                override fun io(): Scheduler = Schedulers.trampoline()
            },
            endpoints,
            processor,
            AppInfo(1, "1.0", contentApi.baseUrl(), false)
        )
        EventBus.instance().register(listener)
        repository.refreshConfig()
    }

    @Test
    fun refreshConfig_savesOrderedTopicsOnboardingPrefsAndIconFont_andPostsTopicListUpdated() {
        refresh(config(fullOrder))

        val base = server!!.baseUrl()
        assertEquals(listOf(TopicListUpdatedEvent::class.java), events.map { it.javaClass })
        // Podcasts are off, so the podcast topic is dropped; the rest follow topicsOrder.
        assertEquals(listOf("places_bristol", "sections_sport", "sections_topStories"), topicDao.getAll().map { it.key })
        val topStories = topicDao.getTopicByKey("sections_topStories")
        assertEquals(35, topStories.itemsCount)
        assertEquals(true, topStories.isFollowed)
        assertEquals("ad-sport", topicDao.getTopicByKey("sections_sport").ads.adId)
        assertEquals(listOf("sections", "places"), onboardingHelper.items.map { it.key })
        assertEquals("$base/articles", prefs.getArticleApiUrl())
        assertEquals("$base/lists", prefs.getListApiUrl())
        assertEquals("$base/fonts/icons.ttf", prefs.getIconsFontUrl())
        assertArrayEquals(FONT, File(context.filesDir, "icons_dynamic.ttf").readBytes())
    }

    @Test
    fun refreshConfig_keepsPodcastTopics_whenPodcastsAreEnabled() {
        refresh(config(fullOrder), podcastsEnabled = true)

        assertEquals(
            listOf("places_bristol", "sections_sport", "sections_topStories", "sections_news_podcast"),
            topicDao.getAll().map { it.key }
        )
    }

    @Test
    fun refreshConfig_postsConfigError_whenTheConfigIsMissing() {
        refresh(null)

        assertEquals(listOf(ConfigErrorEvent::class.java), events.map { it.javaClass })
        assertEquals(0, topicDao.getTopicCount())
    }

    @Test
    fun refreshConfig_postsConfigErrorAndRollsBack_whenATopicIsMissingFromTheOrder() {
        refresh(config(order("sections/topStories", "sections/sport")))

        assertEquals(listOf(ConfigErrorEvent::class.java), events.map { it.javaClass })
        assertEquals(0, topicDao.getTopicCount())
        assertEquals(0L, onboardingHelper.count())
    }

    private companion object {
        val FONT = byteArrayOf(0, 1, 0, 0, 0x42)
    }
}
