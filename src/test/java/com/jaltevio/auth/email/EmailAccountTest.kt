/*
 * Registers and signs in by email through the real screens, starting from the My Account tab. Each
 * test gets fresh account jobs offering "google" and "facebook", stopped after the test. A step
 * clicks a view, opens the screen that click started with next(), and hands results back with
 * returnResult. Checks read the screens' texts and field errors.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import com.bristolpost.R
import com.jaltevio.auth.AccountJobs
import com.jaltevio.auth.account
import com.solrodor.news.MirrorApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Registering and signing in by email, from the My Account tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class EmailAccountTest {
    /**
     * Built per test instance; the providers passed here are the ones the social test expects, in
     * this order.
     */
    private val jobs = AccountJobs("google", "facebook")

    @After
    fun stop() = jobs.stop()

    /**
     * From My Account to the sign-in screen its button starts.
     */
    private fun loginOrRegister(): LoginOrRegisterActivity {
        val main = jobs.myAccount()
        jobs.click(main, R.id.btnLoginOrRegister)
        return jobs.next()
    }

    /** Fills in the sign-up form and sends it. */
    private fun register(form: Activity, vararg values: String): Activity {
        // Values fill the form's children by position, so their order must match the layout: first
        // name, last name, email, password.
        val fields = form.findViewById<LinearLayout>(R.id.register_fields)
        values.forEachIndexed { i, value -> (fields.getChildAt(i) as EditText).setText(value) }
        jobs.click(form, R.id.register_submit)
        // A longer wait than a click's, so the registration answer arrives before checks run.
        jobs.idle(1500)
        return form
    }

    /**
     * From the sign-in screen to the register screen it starts.
     */
    private fun registerScreen(start: LoginOrRegisterActivity): RegisterEmailActivity {
        jobs.click(start, R.id.login_or_register_register)
        return jobs.next()
    }

    @Test
    fun register_showsAccountCreated() {
        val start = loginOrRegister()
        val form = register(registerScreen(start), "Ann", "Smith", "ann@example.org", "secret-1")
        // A successful registration finishes the form.
        assertTrue(form.isFinishing)
        // Handing the form's result to the sign-in screen makes it start the account-created
        // screen.
        jobs.returnResult(form, start)
        val created = jobs.next<AccountCreatedActivity>()
        assertTrue(jobs.texts(created).any { "ann@example.org" in it })
    }

    @Test
    fun myAccountRegister_showsAccountCreated() {
        // The same flow started from My Account's own register button, with the result returned to
        // the main screen.
        val main = jobs.myAccount()
        jobs.click(main, R.id.registerButton)
        jobs.returnResult(register(jobs.next<RegisterEmailActivity>(), "Ann", "Smith", "ann@example.org", "secret-1"), main)
        assertTrue(jobs.texts(jobs.next<AccountCreatedActivity>()).any { "ann@example.org" in it })
    }

    @Test
    fun register_emptyOrInvalidField_showsTheError() {
        // Second field empty and third not an email, so each gets its own error.
        val form = register(registerScreen(loginOrRegister()), "Ann", "", "not-an-email", "secret-1")
        val fields = form.findViewById<LinearLayout>(R.id.register_fields)
        assertEquals(form.getString(R.string.trinity_mirror_error_not_empty), (fields.getChildAt(1) as EditText).error)
        assertEquals(form.getString(R.string.trinity_mirror_error_invalid_email), (fields.getChildAt(2) as EditText).error)
        // With errors shown the form stays open.
        assertTrue(!form.isFinishing)
    }

    @Test
    fun register_emailTaken_showsTheError() {
        val start = loginOrRegister()
        register(registerScreen(start), "Ann", "Smith", "ann@example.org", "secret-1")
        // A second registration with the same email, from the same sign-in screen.
        val again = register(registerScreen(start), "Bob", "Jones", "ann@example.org", "secret-2")
        assertTrue(jobs.texts(again).any { "already uses this email" in it })
    }

    @Test
    fun signIn_myAccountShowsTheUser_signOutReturnsToSignedOut() {
        // The account is registered and verified before the sign-in.
        account("ann@example.org", "secret-1")
        val main = jobs.signIn("ann@example.org", "secret-1")
        assertTrue(jobs.texts(main).containsAll(listOf("Ann Smith", "ann@example.org")))
        // Signing out brings back the sign-in button and removes the email from the screen.
        jobs.click(main, R.id.btnLogout)
        assertTrue(main.findViewById<android.view.View>(R.id.btnLoginOrRegister).isShown)
        assertTrue("ann@example.org" !in jobs.texts(main))
    }

    @Test
    fun signIn_wrongPassword_showsTheError() {
        account("ann@example.org", "secret-1")
        val screen = jobs.emailSignIn(loginOrRegister(), "ann@example.org", "wrong")
        // The stand-in answers in the background, which on a loaded machine can take longer than the sign-in's wait.
        val end = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds, idling 200 ms at a time, until the error text appears.
        while (jobs.texts(screen).none { "password is not correct" in it } && System.currentTimeMillis() < end) jobs.idle(200)
        // A wrong password keeps the email screen open.
        assertTrue(!screen.isFinishing)
        assertTrue(jobs.texts(screen).any { "password is not correct" in it })
    }

    @Test
    fun socialSignIn_listsTheSiteProviders() {
        val start = loginOrRegister()
        val providers = start.findViewById<LinearLayout>(R.id.login_or_register_providers)
        assertTrue(providers.isShown)
        // The provider rows, lower-cased, must match the providers given to the account jobs, in
        // the same order.
        assertEquals(listOf("google", "facebook"), (0 until providers.childCount).map { (providers.getChildAt(it) as android.widget.TextView).text.toString().lowercase() })
    }
}
