/*
 * Tests the followed-content screen under Robolectric through the AppStart helpers, with a server
 * for each test. followedList opens the screen behind one of the Discover tab's cards. unfollow
 * selects a row by long press and deletes it. followTag follows tag 801 by going from article 3201
 * to the tag page and using its add menu item. The tests check that changes show on the followed
 * list, on the My News tabs, on the open Discover counters and in the author bio dialog.
 */
package com.jaltevio.discover.followed_content

import android.view.View
import android.widget.TextView
import app.authorbio.AuthorBioDialog
import com.google.android.material.tabs.TabLayout
import com.bristolpost.R
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.clickable
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.tab
import com.solrodor.news.AppStart.tabs
import com.solrodor.news.AppStart.texts
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The followed content screen, opened from the Discover tab's followed count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class FollowedContentJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    /** Opens the followed list behind the Discover tab's card [card]. */
    private fun followedList(main: MainMirrorActivity, card: Int): FollowedContentActivity {
        tab(main, R.id.navigationDiscover)
        main.findViewById<View>(card).performClick()
        idle()
        return AppStart.open(FollowedContentActivity::class.java, AppStart.nextStarted()!!)
    }

    /** Selects the row [name] by a long press and unfollows it with the delete button. */
    private fun unfollow(followed: FollowedContentActivity, name: String) {
        // The long press puts the list into edit mode with this row selected, and the delete
        // button then removes it.
        clickable(followed, name).performLongClick()
        idle()
        followed.findViewById<View>(R.id.followed_content_delete_button).performClick()
        idle(2000)
    }

    /** Follows tag 801 (Canals) as a reader does: its tag on article 3201, then the tag page's add button. */
    private fun followTag(): SingleTopicActivity {
        val article = AppStart.open(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(AppStart.app, "3201"))
        clickable(article, "Canals").performClick()
        idle()
        val tagPage = AppStart.open(SingleTopicActivity::class.java, AppStart.nextStarted()!!)
        // The add/remove menu item on the tag page follows the tag.
        shadowOf(tagPage).clickMenuItem(R.id.action_add_remove_topic)
        // Gives the follow request time to finish before the caller checks its effects.
        idle(2000)
        return tagPage
    }

    @Test
    fun theFollowedTopicsAreListed_andOneIsUnfollowed() {
        AppStart.signIn()
        val main = AppStart.main()
        val followed = followedList(main, R.id.discover_followed_authors_card)
        // The list behind the authors card shows the seeded followed topics Local and Business.
        assertTrue(texts(followed).containsAll(listOf("Local", "Business")))

        unfollow(followed, "Business")
        assertFalse(texts(followed).contains("Business"))

        // Switching to another tab and back makes My News rebuild its tabs, so the removed topic
        // is gone.
        tab(main, R.id.navigationBookmarks)
        tab(main, R.id.navigationMyNews)
        assertEquals(listOf("Local"), tabs(main))
    }

    @Test
    fun theFollowedTagsAreListed_andOneIsUnfollowed() {
        AppStart.signIn()
        val main = AppStart.main()
        followTag()
        val followed = followedList(main, R.id.discover_followed_tags_card)
        assertTrue(texts(followed).contains("Canals"))

        unfollow(followed, "Canals")
        assertFalse(texts(followed).contains("Canals"))
    }

    @Test
    fun followingATagOnItsPage_updatesTheOpenDiscoverScreensCount() {
        AppStart.signIn()
        val main = AppStart.main()
        tab(main, R.id.navigationDiscover)
        // Reads the counter again on each call, so it sees the updates made while the Discover
        // screen stays open.
        val tagsCount = { main.findViewById<TextView>(R.id.discover_followed_tags_counter).text.toString() }
        assertEquals("0", tagsCount())

        followTag()
        // Following on the tag page raises the counter on the Discover screen that was already
        // open.
        assertEquals("1", tagsCount())
    }

    @Test
    fun aTappedTagsPage_andItsMyNewsTab_listTheTagsArticles() {
        AppStart.signIn()
        val main = AppStart.main()
        // The tag page itself lists the tag's article.
        assertTrue(texts(followTag()).contains("Canal towpath reopens"))

        // Switching tabs and back gives My News a tab for the newly followed tag.
        tab(main, R.id.navigationBookmarks)
        tab(main, R.id.navigationMyNews)
        val tabs = AppStart.views(main.window.decorView).filterIsInstance<TabLayout>().first()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Canals" }.select()
        idle(2000)
        // AppStart.page gives the page currently shown in My News.
        assertTrue(texts(AppStart.page(main)).contains("Canal towpath reopens"))
    }

    @Test
    fun theAuthorFromTheArticle_withoutABio_showsTheDefaultBio_andFollowedIsListedWhileATagIsFollowed() {
        AppStart.signIn()
        val main = AppStart.main()
        followTag()
        val article = AppStart.open(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(AppStart.app, "3201"))
        article.findViewById<View>(R.id.article_lead_media_authors).performClick()
        idle()
        // Tapping the lead-media authors opens exactly one AuthorBioDialog.
        val dialog = article.supportFragmentManager.fragments.filterIsInstance<AuthorBioDialog>().single()
        // This author has no bio, so the default text is shown.
        assertTrue(texts(dialog.requireView()).contains("No biography has been added for this author yet."))
        dialog.requireView().findViewById<View>(R.id.follow_button).performClick()
        idle(2000)

        // After the follow button is tapped, the author appears on the authors card's list.
        assertTrue(texts(followedList(main, R.id.discover_followed_authors_card)).contains("Ada Writer"))
    }
}
