/*
 * Tests what an app start does with a stored sign-in session. AccountJobs drives the app and its
 * authentication service for each test and is stopped after it. The account helper sets up a user
 * before each test signs in. The tests cover three cases: a verification made elsewhere shows up
 * in the stored user info, an access token that has expired is replaced, and a stored notice signs
 * the user out and is shown in a dialog.
 */
package com.solrodor.news.ui.topic.main.activity

import account.SsoNoticeStorage
import android.content.Intent
import android.widget.TextView
import com.jaltevio.myaccount.ui.profile.ProfileActivity
import androidx.fragment.app.DialogFragment
import com.bristolpost.R
import com.jaltevio.auth.AccountJobs
import com.jaltevio.auth.account
import com.jaltevio.auth.issuedToken
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.VerifyEmailResponse
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** The stored session, checked each time the app starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class SessionTest {
    /**
     * Each test gets a new instance, so each test also gets its own AccountJobs.
     */
    private val jobs = AccountJobs()

    @After
    fun stop() = jobs.stop()

    @Test
    fun start_validatesTheStoredSession() {
        account("ann@example.org", "secret-1", verified = false)
        val before = jobs.signIn("ann@example.org", "secret-1")
        // The account was made unverified, so after sign-in the screen offers the already-verified
        // button.
        assertTrue(before.findViewById<TextView>(R.id.btnAlreadyVerified).isShown)
        // The user follows the verification link elsewhere; the next start finds the account verified.
        AuthenticationAPI().verifyEmail(QueryParams().apply { setVtoken(issuedToken("verify")) }, object : AsyncHandler<VerifyEmailResponse> {
            override fun onSuccess(data: VerifyEmailResponse) {}
            override fun onFailure(error: Throwable, errorcode: String) = throw error
        })
        // This start comes after the verification, so it is the start expected to pick up the new
        // state.
        jobs.main()
        // The user info is read back through ProfileActivity's injected repository, and
        // blockingGet waits for the result.
        val stored = jobs.open<ProfileActivity>(Intent(jobs.app, ProfileActivity::class.java)).ssoRepository.getUserInfo().blockingGet()
        assertTrue(stored.data!!.isVerified())
    }

    @Test
    fun start_withAnExpiredSession_refreshesItThroughTheService() {
        account("ann@example.org", "secret-1")
        // With a one-second lifetime, the 1100 ms sleep below leaves the token expired by about
        // 100 ms when the next start runs.
        jobs.api.setAccessTokenLifetime(Duration.ofSeconds(1))
        jobs.signIn("ann@example.org", "secret-1")
        val profile = jobs.open<ProfileActivity>(Intent(jobs.app, ProfileActivity::class.java))
        // The token is captured before it expires so it can be compared with the token stored
        // after the start.
        val expired = profile.ssoRepository.getSsoToken()
        Thread.sleep(1100)
        val main = jobs.myAccount()
        assertNotEquals(expired, profile.ssoRepository.getSsoToken())
        // The email still shows on the account tab, so the refreshed session stays signed in.
        assertTrue("ann@example.org" in jobs.texts(main))
    }

    @Test
    fun start_withStoredNotice_signsOutAndShowsIt() {
        account("ann@example.org", "secret-1")
        jobs.signIn("ann@example.org", "secret-1")
        // The notice is stored after sign-in and before the start that should find it.
        SsoNoticeStorage.Impl(jobs.app).add("Your session has ended")
        val main = jobs.myAccount()
        val notice = main.supportFragmentManager.findFragmentByTag("DalraRelCentreDialogFragment") as DialogFragment
        assertEquals("Your session has ended", notice.requireView().findViewById<TextView>(R.id.sso_notice_centre_main_text).text.toString())
        // The login-or-register button is shown, which means the start signed the user out.
        assertTrue(main.findViewById<android.view.View>(R.id.btnLoginOrRegister).isShown)
    }
}
