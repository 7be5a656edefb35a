/*
 * Runs one password-reset request. requestPasswordReset shows loading, calls
 * AuthService.forgotPassword, and sends the callback result to the success path or the error path.
 * Both paths hide loading first. Success then reports onStopped to the PlaybackListener, and an
 * error reports onBuffering with its code. The presenter keeps no state beyond its three
 * collaborators and drives the screen only through PasswordView.
 */
package com.jaltevio.auth.forgotpassword

import app.analytics.PlaybackListener
import auth.AuthService
import app.login.SsoException
import sso.ApiError
import sso.SsoResult
import password.ForgotPasswordCallback

class ForgotPasswordPresenter(
    private val passwordView: PasswordView,
    private val ssoRepository: AuthService,
    private val analytics: PlaybackListener
) {
    fun requestPasswordReset(email: String) {
        passwordView.showLoading()
        ssoRepository.forgotPassword(email, object : ForgotPasswordCallback {
            override fun onResult(response: SsoResult<Boolean>) {
                if (response.isSuccess) {
                    handleSuccess()
                } else {
                    handleError(response.error!!)
                }
            }
        })
    }

    private fun handleError(error: ApiError) {
        passwordView.hideLoading()
        analytics.onBuffering(error.code)
        // Codes -21 and -9 skip showError and ApiError.Companion.handle. Any other code, for
        // example -5, reaches the else branch, which shows the error inline and also passes it to
        // the shared handler wrapped in SsoException.ApiFailure.
        when (error.code) {
            // These codes send the user to the dedicated error screen
            -21, -9 ->
                passwordView.openErrorScreen()
            else -> {
                passwordView.showError(error)
                ApiError.Companion.handle(error, SsoException.ApiFailure(error))
            }
        }
    }

    private fun handleSuccess() {
        passwordView.hideLoading()
        passwordView.showSuccess()
        analytics.onStopped()
    }

    interface PasswordView {
        fun showError(error: ApiError)
        fun hideLoading()
        fun showLoading()
        fun showSuccess()
        fun openErrorScreen()
    }
}
