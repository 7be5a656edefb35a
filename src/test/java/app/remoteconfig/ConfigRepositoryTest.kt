/*
 * Runs the config refresh end to end against files served from a temporary folder and checks what
 * lands in the topics table, the onboarding items, the URL prefs and the saved icon font. Each
 * test calls refresh once, which writes the font and optionally the config JSON, registers the
 * listener and triggers refreshConfig. The listener collects every TopicListUpdatedEvent and
 * ConfigErrorEvent into events, so a test can assert that exactly one outcome was posted. tearDown
 * unregisters the listener and closes the sync, so no state carries into the next test.
 */
package app.remoteconfig

import app.topic.ConfigErrorEvent
import app.topic.TopicListUpdatedEvent
import article.sync.ContentSync
import article.sync.TestFlavorConfig
import eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Job 2: the publication config is fetched from the content API and synced into the topics
 * table, the onboarding pages, the mirror configuration prefs and the icon font file.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {

    /**
     * refresh writes the config and font under this folder's root, and ContentSync is built on
     * that same root.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy because TemporaryFolder only creates its root once the rule has run, and reading root
     * earlier throws.
     */
    private val sync by lazy { ContentSync(context, folder.root) }
    /**
     * The getters ask sync on every access, so each assertion reads the current DAO and helper.
     */
    private val topicDao get() = sync.topics
    private val onboardingHelper get() = sync.onboarding
    private val prefs get() = sync.prefs
    /**
     * Events are kept in arrival order, so comparing class lists also checks that no second event
     * was posted.
     */
    private val events = ArrayList<Any>()
    /**
     * One overload per event type; the bus receives this object in refresh and drops it in
     * tearDown.
     */
    private val listener = object {
        fun onEvent(event: TopicListUpdatedEvent) { events.add(event) }
        fun onEvent(event: ConfigErrorEvent) { events.add(event) }
    }

    @After
    fun tearDown() {
        // The bus is reached through a static instance, so a listener left registered would
        // outlive this test and keep filling an old list.
        EventBus.instance().unregister(listener)
        sync.close()
    }

    /**
     * For key "sport" this gives name "SPORT", icon "i-sport", adId "ad-sport", and a URL that
     * still holds the {{base}} placeholder.
     */
    private fun topic(key: String, default: Boolean = false) = """
        {"key": "$key", "name": "${key.uppercase()}", "url": "{{base}}/topics/$key", "type": "default",
         "count": 20, "default": $default, "mandatory": false, "enabled": true, "deprecated": false,
         "icons": {"android": "i-$key"}, "ads": {"adId": "ad-$key", "videoAdId": null}}"""

    /**
     * order("places/bristol") yields {"topicGroupKey": "places", "topicKey": "bristol"}; several
     * entries are joined with ", ".
     */
    private fun order(vararg keys: String) =
        keys.joinToString { """{"topicGroupKey": "${it.substringBefore('/')}", "topicKey": "${it.substringAfter('/')}"}""" }

    /**
     * Two groups: sections holds topStories (the only default), sport and news_podcast, and places
     * holds bristol.
     */
    private fun config(order: String) = """
        {"iconsFontFile": "{{base}}/fonts/icons.ttf",
         "urls": {"articleApi": "{{base}}/articles", "listApi": "{{base}}/lists"},
         "topicGroups": [
           {"key": "sections", "name": "Sections",
            "topics": [${topic("topStories", true)}, ${topic("sport")}, ${topic("news_podcast")}]},
           {"key": "places", "name": "Places", "topics": [${topic("bristol")}]}],
         "topicsOrder": [$order]}"""

    /**
     * Puts the places topic first, so a saved order that followed the groups instead of
     * topicsOrder would fail.
     */
    private val fullOrder = order("places/bristol", "sections/sport", "sections/topStories", "sections/news_podcast")

    /** Serves [configJson] (null: no config document) and runs one refresh the way the app does. */
    private fun refresh(configJson: String?, podcastsEnabled: Boolean = false) {
        // The font is written on every call, including the missing-config case.
        File(folder.root, "fonts").mkdirs()
        File(folder.root, "fonts/icons.ttf").writeBytes(FONT)
        // With null, no config file exists, which the missing-config test relies on.
        if (configJson != null) {
            File(folder.root, "apps/bristolpost").mkdirs()
            File(folder.root, "apps/bristolpost/v1.json").writeText(configJson)
        }
        // Registering before refreshConfig means events posted during the refresh are recorded.
        EventBus.instance().register(listener)
        // The flavor flag decides whether the news_podcast topic survives, as the first two tests
        // show.
        sync.configRepository(TestFlavorConfig(podcastsEnabled)).refreshConfig()
    }

    @Test
    fun refreshConfig_savesOrderedTopicsOnboardingPrefsAndIconFont_andPostsTopicListUpdated() {
        refresh(config(fullOrder))

        val base = sync.server.baseUrl()
        assertEquals(listOf(TopicListUpdatedEvent::class.java), events.map { it.javaClass })
        // Podcasts are off, so the podcast topic is dropped; the rest follow topicsOrder.
        assertEquals(listOf("places_bristol", "sections_sport", "sections_topStories"), topicDao.getAll().map { it.key })
        val topStories = topicDao.getTopicByKey("sections_topStories")
        assertEquals(35, topStories.itemsCount)
        // topStories was the only topic marked default, and it comes back followed.
        assertEquals(true, topStories.isFollowed)
        assertEquals("ad-sport", topicDao.getTopicByKey("sections_sport").ads.adId)
        // Onboarding follows the group order of the JSON (sections, then places), not topicsOrder.
        assertEquals(listOf("sections", "places"), onboardingHelper.items.map { it.key })
        // The {{base}} placeholder is replaced with the test server's base URL before the URL is
        // stored.
        assertEquals("$base/articles", prefs.getArticleApiUrl())
        assertEquals("$base/lists", prefs.getListApiUrl())
        assertEquals("$base/fonts/icons.ttf", prefs.getIconsFontUrl())
        // The served font is copied into filesDir under a fixed name, byte for byte.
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
        // Podcasts are off, so news_podcast is dropped anyway; bristol is the topic absent from
        // the order, and that alone triggers the error.
        refresh(config(order("sections/topStories", "sections/sport")))

        assertEquals(listOf(ConfigErrorEvent::class.java), events.map { it.javaClass })
        // Neither topics nor onboarding pages remain, so a failed refresh leaves no partial
        // writes.
        assertEquals(0, topicDao.getTopicCount())
        assertEquals(0L, onboardingHelper.count())
    }

    private companion object {
        /**
         * Served as the icon font and compared byte for byte with the saved copy.
         */
        val FONT = byteArrayOf(0, 1, 0, 0, 0x42)
    }
}
