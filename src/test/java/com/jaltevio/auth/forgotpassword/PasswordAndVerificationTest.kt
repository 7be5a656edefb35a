/*
 * Drives the real forgot-password, password-reset and email-verification screens under Robolectric
 * through AccountJobs. account seeds a user, and signIn, click, next and idle move between
 * activities. Emailed links are delivered as ACTION_VIEW intents to LinkDispatcherActivity, and
 * the test then takes the activity it started. Valid cases use a token from issuedToken, and
 * refused cases use a made-up string. Password changes are confirmed by logging in again through
 * the SDK's AuthenticationAPI, and jobs.stop runs after every test.
 */
package com.jaltevio.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bristolpost.R
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.auth.AccountJobs
import com.jaltevio.auth.account
import com.jaltevio.auth.issuedToken
import com.jaltevio.auth.updatepassword.JaltevioUpdatePasswordActivity
import com.jaltevio.auth.verification.JaltevioEmailVerificationActivity
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.linkdispatcher.LinkDispatcherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Forgot password, the reset link and the email-verification link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PasswordAndVerificationTest {
    /**
     * A new AccountJobs for each test instance; stop is called on it after each test.
     */
    private val jobs = AccountJobs()

    @After
    fun stop() = jobs.stop()

    /** A link of the sign-in emails, opened through the app's link dispatcher. */
    private fun <T : Activity> openLink(type: String, token: String): T {
        // The main screen is started before the link is dispatched.
        jobs.main()
        // The host, the path prefix from resources, then the flow in vtype and the token in
        // vtoken, for example ?vtype=reset&vtoken=<token>.
        val link = "https://www.bristolpost.co.uk${jobs.app.getString(R.string.lr_path_prefix)}?vtype=$type&vtoken=$token"
        jobs.open<LinkDispatcherActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(jobs.app, LinkDispatcherActivity::class.java))
        // The caller's type parameter names the screen the dispatcher is expected to have started.
        return jobs.next()
    }

    private fun setPassword(screen: JaltevioUpdatePasswordActivity, password: String) {
        // The password and its confirmation get the same value.
        screen.findViewById<TextInputLayout>(R.id.trinity_mirror_update_password_password).editText!!.setText(password)
        screen.findViewById<TextInputLayout>(R.id.trinity_mirror_update_password_confirm).editText!!.setText(password)
        jobs.click(screen, R.id.trinity_mirror_update_password_reset_button)
        // Gives the reset request time to finish before the caller reads the screen.
        jobs.idle(1000)
    }

    private fun signsIn(email: String, password: String): Boolean {
        // The flag is read as soon as login returns, so this reports true only if onSuccess has
        // already run by then.
        var signedIn = false
        AuthenticationAPI().login(QueryParams().apply { setEmail(email); setPassword(password) }, object : AsyncHandler<LoginData> {
            override fun onSuccess(data: LoginData) { signedIn = true }
            // A failed login leaves the flag false.
            override fun onFailure(error: Throwable, errorcode: String) {}
        })
        return signedIn
    }

    @Test
    fun forgotPassword_fromTheProfile_showsSuccess() {
        account("ann@example.org", "secret-1")
        val main = jobs.signIn("ann@example.org", "secret-1")
        jobs.click(main, R.id.accountInfoButton)
        val profile = jobs.next<com.jaltevio.myaccount.ui.profile.ProfileActivity>()
        // The reset button sits inside the profile's password section, so it is looked up there.
        profile.findViewById<android.view.View>(R.id.trinity_mirror_profile_password).findViewById<android.view.View>(R.id.trinity_mirror_profile_button_reset).performClick()
        val screen = jobs.next<JaltevioForgotPasswordActivity>()
        // The failure message lists the texts of both screens. The assertion checks that the form
        // opens with the account's email.
        assertTrue(jobs.texts(profile).toString() + jobs.texts(screen), jobs.texts(screen).contains("ann@example.org"))
        jobs.click(screen, R.id.bt_trinity_mirror_forget_reset)
        jobs.idle(1000)
        // Success is judged by the class of the last started activity.
        assertEquals(JaltevioForgotPasswordSuccessActivity::class.java.name, jobs.started().component!!.className)
    }

    @Test
    fun resetLink_setsTheNewPassword() {
        account("ann@example.org", "secret-1")
        // Asks for a reset email first, so a reset token exists for the account. A failure is
        // rethrown and ends the test here.
        AuthenticationAPI().forgotPassword(QueryParams(), com.google.gson.JsonObject().apply { addProperty("email", "ann@example.org") },
            object : AsyncHandler<com.loginradius.androidsdk.response.UpdateResponse> {
                override fun onSuccess(data: com.loginradius.androidsdk.response.UpdateResponse) {}
                override fun onFailure(error: Throwable, errorcode: String) = throw error
            })
        val screen = openLink<JaltevioUpdatePasswordActivity>("reset", issuedToken("reset"))
        setPassword(screen, "secret-2")
        assertTrue(jobs.texts(screen).contains(screen.getString(R.string.trinity_mirror_update_password_success_title)))
        // Logging in with the new password shows that the change reached the account.
        assertTrue(signsIn("ann@example.org", "secret-2"))
    }

    @Test
    fun resetLink_tokenNotIssued_isRejected() {
        account("ann@example.org", "secret-1")
        val screen = openLink<JaltevioUpdatePasswordActivity>("reset", "made-up-token")
        setPassword(screen, "secret-2")
        // A token that was never issued shows the refusal message on the update screen.
        assertTrue(jobs.texts(screen).any { "reset token is not valid" in it })
        // The old password still works, so nothing was changed.
        assertTrue(signsIn("ann@example.org", "secret-1"))
    }

    @Test
    fun verificationLink_verifiesTheEmail() {
        // The account starts unverified, so the verification link has something to do.
        account("ann@example.org", "secret-1", verified = false)
        val screen = openLink<JaltevioEmailVerificationActivity>("emailverification", issuedToken("verify"))
        assertTrue(jobs.texts(screen).contains(screen.getString(R.string.trinity_mirror_email_verification_success_title)))
    }

    @Test
    fun verificationLink_tokenRefused_showsTheErrorAlone() {
        // No account is seeded here; only the token's refusal is exercised.
        val screen = openLink<JaltevioEmailVerificationActivity>("emailverification", "made-up-token")
        assertTrue(jobs.texts(screen).any { "verification token is not valid" in it })
        // The loading text must be gone, leaving the error as the only state shown.
        assertTrue(screen.getString(R.string.trinity_mirror_email_verification_loading) !in jobs.texts(screen))
    }
}
