package com.jaltevio.discover.followed_content

import com.bristolpost.R
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.clickable
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.tab
import com.solrodor.news.AppStart.tabs
import com.solrodor.news.AppStart.texts
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The followed content screen, opened from the Discover tab's followed count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class FollowedContentJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun theFollowedTopicsAreListed_andOneIsUnfollowed() {
        AppStart.signIn()
        val main = AppStart.main()
        tab(main, R.id.navigationDiscover)
        main.findViewById<android.view.View>(R.id.discover_followed_authors_card).performClick()
        idle()
        val followed = AppStart.open(FollowedContentActivity::class.java, AppStart.nextStarted()!!)
        assertTrue(texts(followed).containsAll(listOf("Local", "Business")))

        clickable(followed, "Business").performLongClick()
        idle()
        followed.findViewById<android.view.View>(R.id.followed_content_delete_button).performClick()
        idle(2000)
        assertFalse(texts(followed).contains("Business"))

        tab(main, R.id.navigationBookmarks)
        tab(main, R.id.navigationMyNews)
        assertEquals(listOf("Local"), tabs(main))
    }
}
