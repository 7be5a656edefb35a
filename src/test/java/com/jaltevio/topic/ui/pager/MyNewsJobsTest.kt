/*
 * Checks the main screen's My News tab strip and its pager against the local server. Selecting a
 * tab moves the pager, each page lists its own topic's teasers, and a teaser opens its article
 * with its topic key and position. The tests read the page on screen through AppStart.page. They
 * keep running the main looper because topics load in the background.
 */
package com.jaltevio.topic.ui.pager

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bristolpost.R
import com.google.android.material.tabs.TabLayout
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.page
import com.solrodor.news.AppStart.texts
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The My News tabs of the main screen: the followed topics, one page each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class MyNewsJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    /**
     * Selects the tab at a position and runs the looper for 2 s, then returns the layout so the
     * selection can be checked.
     */
    private fun select(main: MainMirrorActivity, position: Int): TabLayout =
        main.findViewById<TabLayout>(R.id.topicsTabLayout).apply { getTabAt(position)!!.select(); idle(2000) }

    /** Runs the main looper until the page on screen shows [text], or 10 s (its topic loads in the background). */
    private fun waitForPageText(main: MainMirrorActivity, text: String) {
        val end = System.currentTimeMillis() + 10_000
        // Idles in 200 ms rounds. On timeout it returns without failing and leaves the assertion
        // that follows to report it.
        while (text !in texts(page(main)) && System.currentTimeMillis() < end) idle(200)
    }

    @Test
    fun aTappedTab_staysSelected_andItsPageListsItsOwnArticles() {
        val main = AppStart.main()
        // Both the tab strip and the pager must end at position 1.
        assertEquals(1, select(main, 1).selectedTabPosition)
        assertEquals(1, main.findViewById<ViewPager2>(R.id.topicsViewPager).currentItem)
        waitForPageText(main, "Market hall gets new tenants")
        assertTrue(texts(page(main)).contains("Market hall gets new tenants"))
    }

    @Test
    fun afterTheSecondTabWasShown_aTeaserOfTheFirstOpensItsOwnArticle() {
        val main = AppStart.main()
        select(main, 1)
        select(main, 0)
        // Drains the activities started so far, so nextStarted returns the intent from the teaser
        // click.
        AppStart.started()
        waitForPageText(main, "Boats return to the harbour")
        AppStart.clickable(page(main), "Boats return to the harbour").performClick()
        val opened = AppStart.nextStarted()!!
        assertEquals("sections_local", opened.getStringExtra("topic_key"))
        // The -1 default marks a missing extra; the clicked teaser is expected at position 1.
        assertEquals(1, opened.getIntExtra("teaser_position", -1))
    }

    @Test
    fun theFirstTabsTeasersEndShownAndInPlace_andEachBottomButtonShowsItsTitle() {
        val main = AppStart.main()
        // The teasers come again once the article bodies are imported; the list's animations run on the looper's clock.
        repeat(10) {
            idle(300)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val list = page(main).findViewById<RecyclerView>(R.id.rvTopicFragment)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(rows.isNotEmpty())
        // Every laid-out row must have finished animating, fully opaque and not shifted: three
        // rows must give three (1.0, 0.0) pairs.
        assertEquals(rows.map { 1f to 0f }, rows.map { it.alpha to it.translationY })
        assertTrue(texts(main.findViewById<View>(R.id.bnvMain)).containsAll(listOf("My News", "Discover", "Saved", "My Account")))
    }
}
