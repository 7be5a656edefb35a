/*
 * Drives the My Account tab through real activities, using AccountJobs to open screens, click
 * views, idle the main looper and take the next started activity. Each test starts from the tab,
 * taps one row and checks the screen it opens: the profile, the terms and privacy web pages, the
 * feedback chooser, and three developer-option screens. The developer-option tests first reveal
 * the hidden row by tapping Help repeatedly. Expected URLs and addresses are read from the app's
 * resources, so the tests follow whatever values the build flavour provides.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bristolpost.R
import com.jaltevio.auth.AccountJobs
import com.jaltevio.auth.account
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivity
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivity
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigActivity
import com.jaltevio.myaccount.ui.feedback.FeedbackActivity
import com.jaltevio.myaccount.ui.profile.ProfileActivity
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The rows of the My Account tab: profile, policy pages, feedback and the developer options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class MyAccountRowsTest {
    /**
     * A fresh AccountJobs is created for each test and stopped afterwards.
     */
    private val jobs = AccountJobs()

    @After
    fun stop() = jobs.stop()

    @Test
    fun profile_showsTheSignedInUser() {
        account("ann@example.org", "secret-1")
        // Signs in with the same credentials that account registered just before, and uses the
        // returned activity as the tab to click on.
        val main = jobs.signIn("ann@example.org", "secret-1")
        jobs.click(main, R.id.accountInfoButton)
        val profile = jobs.next<ProfileActivity>()
        assertTrue(jobs.texts(profile).containsAll(listOf("Ann", "Smith", "ann@example.org")))
    }

    @Test
    fun terms_loadsTheFlavourPage_withoutConnectionShowsErrorAndRetry() {
        val main = jobs.myAccount()
        jobs.click(main, R.id.termsButton)
        val terms = jobs.next<TermsPolicyActivity>()
        val web = terms.findViewById<WebView>(R.id.activity_terms_policy_WebView)
        assertEquals(terms.getString(R.string.terms_conditions), shadowOf(web).lastLoadedUrl)
        // Removing the active network and then calling onPageFinished by hand reproduces a page
        // finishing while offline, which the web view client must answer by showing the error
        // view.
        shadowOf(terms.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        shadowOf(web).webViewClient.onPageFinished(web, terms.getString(R.string.terms_conditions))
        val error = terms.findViewById<View>(R.id.no_connection_view)
        assertTrue(error.isShown && !web.isShown)
        error.findViewById<View>(R.id.general_error_retry).performClick()
        // Retrying brings back the progress bar, which shows that the page is loaded again.
        assertTrue(terms.findViewById<View>(R.id.activity_terms_policy_progressBar).isShown)
    }

    @Test
    fun privacyPolicy_loadsTheFlavourPage() {
        val main = jobs.myAccount()
        jobs.click(main, R.id.policyButton)
        val page = jobs.next<TermsPolicyActivity>()
        assertEquals(page.getString(R.string.privacy_policy), shadowOf(page.findViewById<WebView>(R.id.activity_terms_policy_WebView)).lastLoadedUrl)
    }

    @Test
    fun feedback_emailsTheResourcesAddresses() {
        val main = jobs.myAccount()
        jobs.click(main, R.id.contactButton)
        val feedback = jobs.next<FeedbackActivity>()
        // Each button is clicked in turn and the looper is idled before taking the chooser, so
        // both addresses come back in button order.
        val addresses = listOf(R.id.btnAppEmail, R.id.btnCommentingEmail).map { button ->
            feedback.findViewById<View>(button).performClick()
            jobs.idle()
            val chooser = jobs.started()
            @Suppress("DEPRECATION")
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).data.toString()
        }
        assertEquals(listOf("mailto:" + feedback.getString(R.string.email_app_feedback), "mailto:" + feedback.getString(R.string.email_commenting_feedback)), addresses)
    }

    /** Taps Help until the developer options show, and opens them. */
    private fun developerOptions(): DeveloperOptionsActivity {
        val main = jobs.myAccount()
        // All 25 taps are made before the looper idles, and the dev-mode row must be shown after
        // that.
        repeat(25) { main.findViewById<View>(R.id.helpButton).performClick() }
        jobs.idle()
        val row = main.findViewById<View>(R.id.devModeContainer)
        assertTrue(row.isShown)
        row.performClick()
        return jobs.next()
    }

    @Test
    fun developerOptions_openAnArticleById() {
        val options = developerOptions()
        jobs.click(options, R.id.add_url_button)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Walks the dialog's view tree one level at a time: each step replaces a level with all
        // children of its view groups, and an empty level ends the sequence. The text fields
        // therefore come in tree order, the first taking the title and the second the article id.
        val inputs = generateSequence(listOf<View>(dialog.window!!.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<EditText>().toList()
        inputs[0].setText("Canal towpath")
        inputs[1].setText("3101")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        jobs.idle()
        val history = options.findViewById<RecyclerView>(R.id.history_recycler_view)
        // A RecyclerView has no child views until it is measured and laid out, so without this
        // getChildAt(0) would return null.
        history.measure(0, 0); history.layout(0, 0, 1000, 2000)
        history.getChildAt(0).performClick()
        jobs.idle()
        // Opening a history entry first starts a dispatcher activity, and the activity that
        // dispatcher starts is checked on the next line.
        jobs.next<android.app.Activity>() // the link dispatcher
        assertEquals("com.jaltevio.article.single.SingleArticleActivity", jobs.started().component!!.className)
    }

    @Test
    fun dbHealth_listsTablesAndCleans() {
        val options = developerOptions()
        jobs.click(options, R.id.db_health_button)
        val health = jobs.next<DbHealthActivity>()
        // The report is read only after idling with 1500, so the rows have time to load.
        jobs.idle(1500)
        val rows = jobs.texts(health)
        assertTrue(rows.toString(), rows.any { it.contains("topics") })
        jobs.click(health, R.id.activity_db_health_clean_db)
        jobs.idle(1500)
        // After the clean-up the report is shown again and still contains a topics row.
        assertTrue(jobs.texts(health).any { it.contains("topics") })
    }

    @Test
    fun remoteConfig_togglesAnOverride() {
        val options = developerOptions()
        jobs.click(options, R.id.remote_config_button)
        // Collects every compound button on the screen with the same level-by-level walk of the
        // view tree used for the dialog above.
        fun switches(screen: RemoteConfigActivity) = generateSequence(listOf<View>(screen.window.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<android.widget.CompoundButton>().toList()
        // Each switch is clicked once and its new state recorded, in tree order.
        val toggled = switches(jobs.next()).map { it.performClick(); it.isChecked }
        // A second, freshly opened screen must show the same states, so the overrides are expected
        // to persist rather than live only in the first activity.
        val reopened = switches(jobs.open(Intent(jobs.app, RemoteConfigActivity::class.java))).map { it.isChecked }
        // Without this check, an empty list of switches would pass the equality below.
        assertTrue(toggled.isNotEmpty())
        assertEquals(toggled, reopened)
    }
}
