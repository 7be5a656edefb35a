/*
 * Opens screens that the app's dependency graph injects, under the real MirrorApp and against a
 * local content server, and checks that they come up. One test launches the main screen as the
 * launcher does, then selects each bottom-navigation tab and records which page is resumed. The
 * other test opens the registration screen and counts its form fields. A fresh server starts for
 * each test and is stopped after it.
 */
package com.solrodor.news

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.bristolpost.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.auth.email.RegisterEmailActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentapi.ContentApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Screens that the app's graph injects, opened as a user opens them under MirrorApp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class ScreenInjectionTest {

    /**
     * The server is built on the content/sample directory and port 8080 and is started at
     * construction. JUnit makes a new test instance for each test, so each test gets its own
     * server.
     */
    private val server = ContentApiServer(File("content/sample").toPath(), 8080).apply { start() }

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun bottomNavigation_opensEachTabWithItsDependencies() {
        AppStart.bindPodcasts()
        // This is the intent the launcher sends, so the main screen starts the way it does from
        // the home screen.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainMirrorActivity::class.java, launch).setup().get()
        AppStart.idle(1500)
        val shown = mutableListOf<String>()
        // The tabs are selected in this order, and the expected names at the end follow the same
        // order.
        for (item in listOf(R.id.navigationDiscover, R.id.navigationBookmarks, R.id.navigationMyAccount, R.id.navigationMyNews)) {
            main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = item
            AppStart.idle(1000)
            val host = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
            // The nav host's primary navigation fragment is the page that is currently shown. The
            // !! fails the test if no page is set.
            val page: Fragment = host.childFragmentManager.primaryNavigationFragment!!
            assertTrue(page.isResumed)
            shown += page.javaClass.simpleName
        }
        // The last tab, navigationMyNews, shows TopicsPagerFragment and not a fragment named after
        // the tab.
        assertEquals(listOf("DiscoverFragment", "BookmarksFragment", "MyAccountFragment", "TopicsPagerFragment"), shown)
    }

    @Test
    fun registerScreen_showsItsForm() {
        val activity = Robolectric.buildActivity(RegisterEmailActivity::class.java).setup().get()
        AppStart.idle(500)
        val fields = activity.findViewById<ViewGroup>(R.id.register_fields)
        // Only direct children of register_fields that are EditText count, so a field nested
        // inside another view would not be counted.
        assertEquals(4, (0 until fields.childCount).count { fields.getChildAt(it) is EditText })
    }
}
