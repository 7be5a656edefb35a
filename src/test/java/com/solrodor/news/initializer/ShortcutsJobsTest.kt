/*
 * Tests launcher shortcuts end to end. In the first test, a topic is followed from the Discover
 * tab, and ShortcutsInitializer runs as the next app start would. The test then reads the dynamic
 * shortcuts from ShortcutManager and opens the topic screen through the first shortcut's intent.
 * In the second test, the main screen is started with a shortcut intent aimed at a tab, and the
 * test checks which tab is selected and shown. Each test gets its own server from AppStart, which
 * is stopped after it.
 */
package com.solrodor.news.initializer

import android.content.Intent
import android.content.pm.ShortcutManager
import com.bristolpost.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.discover.DiscoverFragment
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Launcher shortcuts: the followed topics' ones that the app publishes, and those to a tab. Their
 * icons are drawn text, which needs Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class ShortcutsJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun theFollowedTopicsShortcuts_arePublished_andOpenTheirTopic() {
        AppStart.signIn()
        val main = AppStart.main()
        AppStart.tab(main, R.id.navigationDiscover)
        // Several clickable views may carry the text Weather, so the toggle is picked out by its
        // id and clicked to follow the topic.
        AppStart.views(AppStart.clickable(main, "Weather")).first { it.id == R.id.discover_topic_toggle }.performClick()
        AppStart.idle()
        // The next start of the app publishes the topics followed on the first one (Weather among
        // them), each after the first topic
        ShortcutsInitializer().create(AppStart.app)
        AppStart.idle()

        val shortcuts = AppStart.app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The order matters here: both the labels and their sequence are checked.
        assertEquals(listOf("Business", "Weather"), shortcuts.map { it.shortLabel.toString() })
        val shortcut = shortcuts.first()
        // The shortcut's own intent opens the topic screen, so this checks where the published
        // shortcut leads and not just that it exists.
        val topic = AppStart.open(SingleTopicActivity::class.java, shortcut.intent!!)
        assertTrue(AppStart.texts(topic).contains("Business"))
    }

    @Test
    fun aTabShortcut_opensItsTab() {
        // This uses the same shortcut action that LinkEntryPointsTest resolves to
        // MainMirrorActivity. The class is set explicitly, and the boolean extra .discover names
        // the tab to open.
        val intent = Intent("com.jaltevio.shortcuts.action").setClass(AppStart.app, MainMirrorActivity::class.java).putExtra(".discover", true)
        val main = Robolectric.buildActivity(MainMirrorActivity::class.java, intent).setup().get()
        AppStart.idle()

        assertEquals(R.id.navigationDiscover, main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId)
        val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
        // The Discover tab must be both selected in the bottom navigation and shown as the nav
        // host's primary page.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is DiscoverFragment)
    }
}
