/*
 * Checks what the feedback view model launches when the user sends app or commenting feedback.
 * Each send starts a chooser activity that wraps an email intent, and startedEmail takes that
 * chooser from Robolectric's record of started activities and unwraps the email from it. A dynamic
 * proxy stands in for the analytics recorder and records the name of every method called on it, so
 * each test can check which tracking call the send made. The app info passed to the view model
 * supplies the version and build values that should show up in the email body.
 */
package com.jaltevio.myaccount.ui.feedback

import analytics2.AnalyticsRecorder
import android.content.Intent
import android.net.Uri
import android.os.Build
import auth.sameThread
import config.AppInfo
import identity.InstallationId
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The emails the feedback screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val tracked = mutableListOf<String>()
    /**
     * Every call on the proxy, whatever its method, is recorded by name and returns null, so only
     * methods with no return value can be used safely through it.
     */
    private val analytics = Proxy.newProxyInstance(AnalyticsRecorder::class.java.classLoader, arrayOf(AnalyticsRecorder::class.java)) { _, method, _ ->
        tracked += method.name
        null
    } as AnalyticsRecorder
    /**
     * The version string and installation id given here are the values the body assertions look
     * for.
     */
    private val viewModel = FeedbackViewModel(analytics, sameThread, InstallationId("install-7"), AppInfo(320, "5.2.1", "", false))

    /** The email in the chooser the screen started. */
    private fun startedEmail(): Intent {
        // Takes the next activity the application was asked to start; it is null if the send
        // started nothing, which fails the test.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun appFeedback_goesToTheAppAddress_withTheDeviceAppAndInstallationInTheBody() {
        viewModel.sendFeedback(context)

        val email = startedEmail()
        // SENDTO with a mailto data URI is what limits the chooser to email apps.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(Uri.parse("mailto:app-feedback@example-post.co.uk"), email.data)
        assertEquals("News App feedback", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // Lines are checked with contains, so the layout of the body and any other lines are free
        // to change; passing the body as the message prints it when an assertion fails.
        assertTrue(body, body.contains("App version: 5.2.1"))
        assertTrue(body, body.contains("App: News"))
        assertTrue(body, body.contains("Android SDK: ${Build.VERSION.SDK_INT}"))
        assertTrue(body, body.contains("Installation id: install-7"))
        assertEquals(listOf("trackAppEmailFeedback"), tracked)
    }

    @Test
    fun commentingFeedback_goesToTheCommentingAddress() {
        viewModel.sendCommenting(context)

        val email = startedEmail()
        assertEquals(Uri.parse("mailto:comments@example-post.co.uk"), email.data)
        assertEquals("News Commenting feedback", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only one tracking call is recorded, which shows that a commenting send does not also
        // trigger the app-feedback event.
        assertEquals(listOf("trackCommentingEmailFeedback"), tracked)
    }
}
