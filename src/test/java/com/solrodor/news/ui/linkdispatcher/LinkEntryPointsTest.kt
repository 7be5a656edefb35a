/*
 * Checks the manifest's intent filters through Robolectric's package manager by resolving each
 * entry intent to the name of the activity that would handle it.
 */
package com.solrodor.news.ui.linkdispatcher

import android.content.Intent
import android.net.Uri
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's entry points: the launcher, links to the site and launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class LinkEntryPointsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Limiting the intent to the app's own package means only its activities are considered. If
     * nothing matches, the result is null and the assertion fails.
     */
    private fun resolve(intent: Intent): String? =
        context.packageManager.resolveActivity(intent.setPackage(context.packageName), 0)?.activityInfo?.name

    @Test
    fun theLauncherOpensTheMainScreen_andSiteLinksGoToTheLinkDispatcher() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Web links only match filters that declare the BROWSABLE category, so the intent adds it
        // as a browser would.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bristolpost.co.uk/news/story-12345"))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        assertEquals(MainMirrorActivity::class.java.name, resolve(launcher))
        assertEquals(LinkDispatcherActivity::class.java.name, resolve(link))
    }

    @Test
    fun shortcutActions_reachTheMainScreen_andTheTopicScreen() {
        // Every activity that accepts the shortcut action is listed. Turning the names into a set
        // makes their order irrelevant, and the assertion requires exactly these two.
        val shortcuts = context.packageManager.queryIntentActivities(
            Intent("com.jaltevio.shortcuts.action").setPackage(context.packageName), 0
        ).map { it.activityInfo.name }.toSet()

        assertEquals(setOf(MainMirrorActivity::class.java.name, SingleTopicActivity::class.java.name), shortcuts)
    }
}
