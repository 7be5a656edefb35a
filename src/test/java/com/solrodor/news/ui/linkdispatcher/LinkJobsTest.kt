/*
 * Follows links to the site from outside the app. A VIEW intent opens LinkDispatcherActivity, the
 * test takes the intent that the dispatcher started next, and it opens that screen. It then checks
 * which screen opened and, where the screen has a web view, which address it loaded. The server
 * comes from AppStart and is stopped after each test.
 */
package com.solrodor.news.ui.linkdispatcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links to the publication's site, opened from outside the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class LinkJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    /** The screen the link opens, with the address its web view loaded (if it has one). */
    private fun follow(url: String): Pair<Activity, String?> {
        // The dispatcher only decides where the link goes. The screen it chooses is opened by the
        // next two lines.
        AppStart.open(LinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // The !! fails the test if the dispatcher started nothing.
        val next = AppStart.nextStarted()!!
        // The class named in the started intent's component is opened with that same intent, so
        // the screen receives whatever extras the dispatcher put in.
        val screen = AppStart.open(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
        // The first WebView found in the window's view tree supplies the address it last loaded. A
        // screen without a web view gives null.
        return screen to AppStart.views(screen.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun siteLinks_openTheArticle_thePrivacyNotice_andTheTerms() {
        AppStart.main()
        AppStart.started()
        val article = follow("https://www.bristolpost.co.uk/news/story-3201").first
        // The number 3201 at the end of the path arrives as the article_id extra.
        assertEquals("3201", article.intent.getStringExtra("article_id"))
        assertEquals(SingleArticleActivity::class.java, article.javaClass)

        val (privacy, privacyUrl) = follow("https://www.bristolpost.co.uk/privacy-notice")
        assertEquals(TermsPolicyActivity::class.java, privacy.javaClass)
        // The loaded address is the link with a trailing slash added.
        assertEquals("https://www.bristolpost.co.uk/privacy-notice/", privacyUrl)
        assertEquals("https://www.bristolpost.co.uk/terms-conditions/", follow("https://www.bristolpost.co.uk/terms-conditions").second)
    }

    @Test
    fun anyOtherLink_loadsInTheExternalLinkScreen() {
        AppStart.main()
        AppStart.started()
        // The email-link type other is not one that opens a screen of its own, so the link is
        // passed on as a link.
        val url = "https://www.bristolpost.co.uk/auth/email-link?vtype=other"
        val (screen, loaded) = follow(url)
        assertEquals(ExternalLinkActivity::class.java, screen.javaClass)
        assertEquals(url, loaded)
    }
}
