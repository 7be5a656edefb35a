/*
 * Drives the app with AccountJobs from its main screen into an article's comments, then checks the
 * "Sign in to comment" button for a signed-in and a signed-out reader. In the first test, another
 * account first logs in and sets its nickname to "taken". The prompt found under the "SsoDialog"
 * tag must stay open when that nickname is saved and close once a free one is saved. After that,
 * the stored username changes and the button hides. In the second test, the button opens
 * LoginDialogFragment, and clicking its "Terms and Conditions" span starts an activity whose extra
 * carries the terms policy type.
 */
package ssoprompt

import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bristolpost.R
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.auth.AccountJobs
import com.jaltevio.auth.account
import com.jaltevio.myaccount.ui.termspolicy.PolicyType
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import com.loginradius.androidsdk.response.login.LoginData
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import login.LoginDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The article's nickname prompt, which a signed-in reader without a nickname gets from the
 * comments' "Sign in to comment" button; a signed-out reader gets the login dialog there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class NicknamePromptTest {
    private val jobs = AccountJobs()

    /**
     * JUnit runs this after every test, whether it passed or failed, so the jobs are stopped each
     * time.
     */
    @After
    fun stop() = jobs.stop()

    /**
     * When a call returns LoginData, onSuccess at once updates that login's username to "taken"
     * with the returned access token, using a second handler for the UpdateResponse. onFailure
     * rethrows the error from the callback.
     */
    private fun <T> handler(): AsyncHandler<T> = object : AsyncHandler<T> {
        override fun onSuccess(data: T) { if (data is LoginData) AuthenticationAPI().updateUsername(QueryParams().apply { setAccess_token(data.accessToken); setUsername("taken") }, handler<UpdateResponse>()) }
        override fun onFailure(error: Throwable, errorcode: String) = throw error
    }

    private fun save(dialog: Dialog, nickname: String) {
        // Walks the dialog's view tree level by level from the decor view. Each step replaces a
        // level with the children of its ViewGroups, and ifEmpty { null } ends the sequence once a
        // level has no children. The first EditText found in this breadth-first order is the one
        // filled in.
        val input = generateSequence(listOf<View>(dialog.window!!.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<EditText>().first()
        input.setText(nickname)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles so the save's answer is handled before the caller checks the dialog.
        jobs.idle(1000)
    }

    /** Opens the News tab's teaser from the main screen, then the article's comments. */
    private fun comments(): ArticleDetailActivity {
        val main = jobs.main()
        // Waits for the teaser: up to 50 rounds, each idling only while the headline is still
        // missing, so the rounds after it appears do nothing.
        repeat(50) { if ("Harbourside flood defences open" !in jobs.texts(main)) jobs.idle(200) }
        AppStart.clickable(main, "Harbourside flood defences open").performClick()
        val article = jobs.next<ArticleDetailActivity>()
        jobs.click(article, R.id.article_detail_bottom_toolbar_comments)
        return article
    }

    @Test
    fun nickname_takenIsRejected_freeIsStored() {
        // The other account logs in first, and the handler gives it the nickname "taken", so that
        // name is in use when the prompt saves it.
        account("bob@example.org", "secret-2")
        AuthenticationAPI().login(QueryParams().apply { setEmail("bob@example.org"); setPassword("secret-2") }, handler<LoginData>())
        account("ann@example.org", "secret-1")
        jobs.signIn("ann@example.org", "secret-1")
        val article = comments()
        val signIn = AppStart.clickable(article, "Sign in to comment")
        signIn.performClick()
        jobs.idle()
        val prompt = article.supportFragmentManager.findFragmentByTag("SsoDialog") as DialogFragment
        save(prompt.requireDialog(), "taken")
        // Saving a taken nickname leaves the prompt showing.
        assertTrue(prompt.requireDialog().isShowing)
        save(prompt.requireDialog(), "ann_s")
        // A free nickname closes the prompt and removes its fragment.
        assertFalse(prompt.isAdded)
        // Reads the user info back through the article's ssoRepository to confirm the new nickname
        // was stored.
        assertEquals("ann_s", article.ssoRepository.getUserInfo().blockingGet().data!!.username)
        // Once the reader has a nickname, the sign-in button is hidden.
        assertFalse(signIn.isShown)
    }

    @Test
    fun signedOut_signInToComment_opensTheLoginDialog_whoseTermsLinkOpensTheTerms() {
        val article = comments()
        AppStart.clickable(article, "Sign in to comment").performClick()
        jobs.idle()
        val dialog = article.supportFragmentManager.findFragmentByTag("LoginDialogFragment") as LoginDialogFragment

        AppStart.started()
        val legal = dialog.requireView().findViewById<TextView>(R.id.tvRegisterTerms)
        val text = legal.text as Spanned
        // Picks, among the clickable spans of the legal text, the one covering exactly "Terms and
        // Conditions", and clicks it as if on that TextView.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "Terms and Conditions" }
            .onClick(legal)
        // The started intent's "args_type" extra must equal the ordinal of TERMS_AND_CONDITIONS;
        // the default of -1 makes a missing extra fail the check.
        assertEquals(PolicyType.TERMS_AND_CONDITIONS.ordinal, AppStart.nextStarted()!!.getIntExtra("args_type", -1))
    }
}
