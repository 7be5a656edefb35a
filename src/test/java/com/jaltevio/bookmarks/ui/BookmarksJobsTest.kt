/*
 * Tests the Bookmarks tab under Robolectric through the AppStart helpers, against a server created
 * for each test and stopped after it. savedArticle signs in, saves article 3201 from its page's
 * toolbar and switches to the tab. It returns both screens, so a test can act on the list and on
 * the still-open article. The tests then check listing, opening by tap, removal by long press with
 * a time-limited Undo, and removal by a second bookmark tap on the article page.
 */
package com.jaltevio.bookmarks.ui

import android.widget.ListView
import com.bristolpost.R
import com.jaltevio.article.single.SingleArticleActivity
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.tab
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

/** The Bookmarks tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class BookmarksJobsTest {
    /**
     * A new server for each test instance, handed to AppStart.stop afterwards.
     */
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun signedOut_theTabAsksToSignIn() {
        val main = AppStart.main()
        tab(main, R.id.navigationBookmarks)
        assertTrue(texts(main).containsAll(listOf("Sign in to see the articles you saved", "Sign in")))
    }

    /** Signed in, article 3201 saved from its page, the Saved tab shown. */
    private fun savedArticle(): Pair<MainMirrorActivity, SingleArticleActivity> {
        AppStart.signIn()
        val main = AppStart.main()
        val article = AppStart.open(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(AppStart.app, "3201"))
        // The same toolbar button is tapped again later to remove the bookmark, so it acts as a
        // toggle.
        article.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_bookmarks).performClick()
        idle()
        tab(main, R.id.navigationBookmarks)
        return main to article
    }

    private fun undo(main: MainMirrorActivity) =
        AppStart.views(main.window.decorView).first { (it as? android.widget.TextView)?.text == "Undo" }

    @Test
    fun signedIn_aSavedArticleIsListed_openedByATap_removedWithUndo_andBySecondTapInTheArticle() {
        val (main, article) = savedArticle()
        val list = main.findViewById<ListView>(R.id.bookmarks_list)
        assertEquals("Market hall gets new tenants", list.adapter.getItem(0))
        // A tap on the first row starts the article screen, and its intent carries the article_id
        // extra.
        shadowOf(list).performItemClick(0)
        idle()
        assertEquals("3201", AppStart.nextStarted()!!.extras!!.getString("article_id"))

        // Calls the long-click listener directly for position 0 with id 0, which removes the row.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0)
        idle()
        assertTrue(texts(main).contains("You have no saved articles yet"))
        undo(main).performClick()
        // An Undo tap followed by 2000 of idling brings the article back. Compare the 3500 wait in
        // the next test.
        idle(2000)
        assertEquals("Market hall gets new tenants", list.adapter.getItem(0))

        article.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_bookmarks).performClick()
        idle()
        // Leaving the tab and coming back makes it show the removal done on the article page.
        tab(main, R.id.navigationMyNews)
        tab(main, R.id.navigationBookmarks)
        assertTrue(texts(main).contains("You have no saved articles yet"))
    }

    @Test
    fun signedIn_anUndoTappedAfterItsWindow_leavesTheArticleRemoved() {
        val (main, _) = savedArticle()
        val list = main.findViewById<ListView>(R.id.bookmarks_list)
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0)
        idle()
        // The Undo view is taken before the wait, so the later click reaches that same view.
        val undo = undo(main)

        // This wait is longer than the 2000 used in the previous test, and here the Undo tap no
        // longer restores the article.
        idle(3500)
        undo.performClick()
        idle()
        assertTrue(texts(main).contains("You have no saved articles yet"))
    }
}
