/*
 * Runs ForgotPasswordPresenter through its three outcomes using hand-built fakes. A dynamic proxy
 * stands in for AuthService and answers forgotPassword by calling the callback inline. A second
 * proxy records every PlaybackListener call, and an object view appends one label per view
 * callback to shown. Because the result arrives before requestPasswordReset returns, each test can
 * assert right after the call, checking the full ordered sequence of view calls and analytics
 * reports.
 */
package com.jaltevio.auth.forgotpassword

import app.analytics.PlaybackListener
import auth.AuthService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import password.ForgotPasswordCallback
import sso.ApiError
import sso.SsoResult

class ForgotPasswordPresenterTest {

    /**
     * Labels of the view calls, in the order the presenter made them. JUnit creates a new instance
     * for each test method, so this list starts empty in every test.
     */
    private val shown = mutableListOf<String>()
    /**
     * Analytics calls, each recorded as the method name plus its arguments.
     */
    private val reported = mutableListOf<Any?>()

    /** The sign-in service: an empty email is a missing parameter, an unknown one does not exist. */
    private val authService = Proxy.newProxyInstance(AuthService::class.java.classLoader, arrayOf(AuthService::class.java)) { _, method, args ->
        check(method.name == "forgotPassword") { "not used: ${method.name}" }
        // The email is the first argument and the callback the second. Any other method fails the
        // check above.
        val email = args[0] as String
        val result = when {
            email.isEmpty() -> SsoResult.failure<Boolean>(ApiError(-35, "The email is required", null))
            email == "known@example.com" -> SsoResult.success(true)
            else -> SsoResult.failure(ApiError(-9, "Email does not exist", null))
        }
        (args[1] as ForgotPasswordCallback).onResult(result)
        // forgotPassword returns nothing, so the handler returns null.
        null
    } as AuthService

    private val analytics = Proxy.newProxyInstance(PlaybackListener::class.java.classLoader, arrayOf(PlaybackListener::class.java)) { _, method, args ->
        reported += "${method.name}${args?.toList() ?: ""}"
        null
    } as PlaybackListener

    private val view = object : ForgotPasswordPresenter.PasswordView {
        override fun showError(error: ApiError) { shown += "error ${error.message}" }
        override fun hideLoading() { shown += "hide loading" }
        override fun showLoading() { shown += "loading" }
        override fun showSuccess() { shown += "success" }
        override fun openErrorScreen() { shown += "error screen" }
    }

    private val presenter = ForgotPasswordPresenter(view, authService, analytics)

    @Test
    fun anEmptyEmail_isShownOnTheForm() {
        presenter.requestPasswordReset("")

        // Loading is shown before the request and hidden before the outcome. Code -35 puts the
        // message on the form.
        assertEquals(listOf("loading", "hide loading", "error The email is required"), shown)
        // The failing ApiError's code is what reaches onBuffering.
        assertEquals(listOf<Any?>("onBuffering[-35]"), reported)
    }

    @Test
    fun anUnknownEmail_opensTheErrorScreen() {
        presenter.requestPasswordReset("nobody@example.com")

        // Code -9 takes a different branch than -35: it opens the error screen instead of showing
        // the message.
        assertEquals(listOf("loading", "hide loading", "error screen"), shown)
        assertEquals(listOf<Any?>("onBuffering[-9]"), reported)
    }

    @Test
    fun aKnownEmail_showsTheSuccess() {
        presenter.requestPasswordReset("known@example.com")

        assertEquals(listOf("loading", "hide loading", "success"), shown)
        // A success reports onStopped with no arguments.
        assertEquals(listOf<Any?>("onStopped"), reported)
    }
}
