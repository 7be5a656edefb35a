/*
 * Checks what launches from the launcher do before and beside the main screen. The tutorial starts
 * on the first launch only, a failing consent request leaves the main screen running, and the
 * rating dialog appears from the third launch. Each test counts its launches by starting the main
 * activity again within the same test.
 */
package com.solrodor.news

import android.content.Intent
import android.widget.TextView
import com.jaltevio.tutorial.ui.TutorialActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

/** What the app does on its first starts from the launcher, before and beside the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class FirstRunJobsTest {
    private val server = AppStart.server()
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Keeps every message whatever its priority; only the consent test plants this tree.
            logged += message
        }
    }

    @After
    fun stop() {
        AppStart.stop(server)
        // Uprooted only if it was planted, since only one test plants it.
        if (tree in Timber.forest()) Timber.uproot(tree)
    }

    /**
     * True only when the latest dialog is showing and holds a TextView reading "Rate News". No
     * dialog at all gives false.
     */
    private fun rateDialogShown() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { d -> AppStart.views(d.window!!.decorView).any { (it as? TextView)?.text == "Rate News" } } == true

    @Test
    fun theTutorialShowsOnTheFirstStartOnly() {
        AppStart.main()
        // The first start launches the tutorial and nothing else.
        assertEquals(listOf(TutorialActivity::class.java.name), AppStart.started())
        AppStart.main()
        // The second start launches nothing; the earlier started() call had already drained the
        // first start's intents.
        assertEquals(emptyList<String>(), AppStart.started())
    }

    @Test
    fun consentFailsOnTheUmpStandIn_andTheMainScreenGoesOn() {
        Timber.plant(tree)
        val main = AppStart.main()
        // Matched by prefix, so the rest of the message may vary.
        assertTrue(logged.any { it.startsWith("#onConsentInfoUpdateFailure (1)") })
        assertEquals(listOf("Local", "Business"), AppStart.tabs(main))
        assertFalse(main.isFinishing)
    }

    @Test
    fun theRatingPromptShows_onlyFromTheThirdLaunch() {
        AppStart.main()
        // The second launch, sent without the launcher category, must not show the prompt; the
        // third must show it.
        Robolectric.buildActivity(MainMirrorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        AppStart.idle(500)
        assertFalse(rateDialogShown())
        Robolectric.buildActivity(MainMirrorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        AppStart.idle(500)
        assertTrue(rateDialogShown())
    }
}
