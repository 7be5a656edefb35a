package com.solrodor.news

import android.content.pm.ShortcutManager
import app.shortcuts.ShortcutTopicsProviderTest
import app.gallery.TopicDao
import com.bristolpost.R
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.util.UrlBuilder
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.TeaserInitializer
import injection.DependencyGraph
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import podcastplayer.ImageFactory
import remoteconfig.RemoteConfig2
import shortcuts.ShortcutPublisher
import timber.log.Timber

/**
 * The app's start under Robolectric: MirrorApp builds the graph and runs every initializer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class, shadows = [ShortcutTopicsProviderTest.TextMetricsPaint::class])
class MirrorAppStartTest {

    private val app = RuntimeEnvironment.getApplication() as MirrorApp

    /** Robolectric keeps static state between the tests of one sandbox, RxJava's handlers too. */
    @After
    fun reset() {
        RxJavaPlugins.setIoSchedulerHandler(null)
    }

    @Test
    fun start_buildsTheGraph_andRunsEveryInitializer() {
        assertNotNull(DependencyGraph[app])
        assertNotNull(app.lifecycleCallbacks)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertTrue(Timber.treeCount() > 0)
        assertEquals(app.getString(R.string.base_url), UrlBuilder.getBaseUrl())
        assertSame(PodcastPlayerActivity::class.java, ImageFactory.config.playerClass)
        // The graph's remote config was initialized: it follows the developer options' overrides.
        val remoteConfig = TeaserInitializer().also { DependencyGraph[app].inject(it) }.remoteConfig
        RemoteConfig2(app).apply { setOverride("enable_tap_tag_teasers", true); setEnabled(true) }
        assertTrue(remoteConfig.getBoolean("enable_tap_tag_teasers"))
    }

    @Test
    fun shortcutsInitializer_publishesTheFollowedSections_butTheFirst() {
        val sections = listOf("top", "news", "sport")
        val initializer = ShortcutsInitializer().also { DependencyGraph[app].inject(it) }
        // Waits for the app's start: its background read of the followed topics, still in flight,
        // would fill the cache again after clearTopics below.
        initializer.topicRepository.getSelectedTopics().blockingGet()
        // The app's own topics store, on the database its start opened.
        val topics = RemoteConfigInitializer().also { DependencyGraph[app].inject(it) }.appSettings
        sections.forEach { topics.insertTopic(TopicDao.fromConfigTopicInfo("sections", section(it))) }
        sections.forEach { initializer.topicRepository.setFollowed("sections_$it", true).blockingAwait() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The app's own start read the (then empty) selected topics in the background; read them anew.
        initializer.topicRepository.clearTopics()

        ShortcutsInitializer().create(app)

        val published = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(sections.size - 1, published.size)
        assertTrue(published.all { ShortcutPublisher.isShortcutIntent(it.intent!!) })
    }

    private fun section(key: String) = ConfigResponseDto.GroupInfo.TopicInfo(
        key, "Section $key", null, null, 20, false, false, true, false,
        ConfigResponseDto.GroupInfo.TopicInfo.Icons("e900"), ConfigResponseDto.GroupInfo.TopicInfo.Ads(null, null)
    )
}
