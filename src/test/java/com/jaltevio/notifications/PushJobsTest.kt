/*
 * Follows a push deep link from end to end. The app starts against the local content server, and a
 * VIEW intent for an article link must resolve to UAirshipDeepLinkActivity. That activity's next
 * started intent is then opened as SingleArticleActivity, and the article's first paragraph must
 * show.
 */
package com.jaltevio.notifications

import android.content.Intent
import android.net.Uri
import com.jaltevio.article.single.SingleArticleActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A push notification's deep link, as Airship's deep link action opens it in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PushJobsTest {
    /**
     * This is created once per test instance, so each test runs on a fresh server, which stop()
     * shuts down afterwards.
     */
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun aNotificationsArticleLink_opensTheArticle() {
        AppStart.main()
        // Drains the activities the main screen has started so far, so that nextStarted below
        // returns the one the link starts.
        AppStart.started()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bristolpost://article/3201")).setPackage(AppStart.app.packageName)
        // resolveActivity goes through the manifest's intent filters, so this checks that the
        // link's scheme and host map to the deep link activity.
        val target = AppStart.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(UAirshipDeepLinkActivity::class.java.name, target)

        Robolectric.buildActivity(UAirshipDeepLinkActivity::class.java, link).setup()
        val article = AppStart.open(SingleArticleActivity::class.java, AppStart.nextStarted()!!)
        assertTrue(AppStart.texts(article).contains("First paragraph of Market hall gets new tenants."))
    }
}
