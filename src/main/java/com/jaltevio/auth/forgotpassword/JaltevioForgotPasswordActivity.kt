/*
 * Hosts the forgot-password form and implements PasswordView, so ForgotPasswordPresenter calls
 * back into it to show loading or errors or to open the success or error screen. onCreate creates
 * the presenter before binding views, and createPresenter reads the injected lateinit fields, so
 * injection must already be done by then. Listeners and the intent prefill touch the bound views,
 * so they come last. The typed email and whether the SsoLoading overlay was showing are saved
 * across recreation and restored in onRestoreInstanceState.
 */
package com.jaltevio.auth.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.analytics.PlaybackListener
import auth.AuthService
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import app.auth.sso.StringIds
import app.login.ThemeUtils
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.auth.forgotpassword.ForgotPasswordPresenter.PasswordView
import com.jaltevio.auth.view.SocialButton
import javax.inject.Inject
import ui.ErrorDisplay
import ui.SsoLoading
import sso.ApiError
import com.jaltevio.auth.email.BaseActivity

class JaltevioForgotPasswordActivity : BaseActivity(), PasswordView {
    private lateinit var presenter: ForgotPasswordPresenter
    private lateinit var sendButton: SocialButton
    private lateinit var emailInput: TextInputLayout
    private lateinit var rootView: View
    private lateinit var toolbar: Toolbar
    private fun bindViews() {
        rootView = findViewById(Ids.ll_trinity_mirror_login_email_root)
        sendButton = findViewById(Ids.bt_trinity_mirror_forget_reset)
        emailInput = findViewById(Ids.ev_trinity_mirror_forgot_email)
        toolbar = findViewById(Ids.bar_trinity_mirror_login_email_toolbar)
    }

    private fun setUpListeners() {
        sendButton.setOnClickListener { submitEmail() }
        toolbar.setNavigationOnClickListener { onNavigateUpClicked() }
    }

    /**
     * Sends the raw EditText text as typed, without trimming or checking it, and the presenter
     * passes it unchanged to AuthService.forgotPassword.
     */
    private fun submitEmail() {
        presenter.requestPasswordReset(emailInput.editText!!.text.toString())
    }

    private fun onNavigateUpClicked() {
        this.finish()
    }

    /**
     * Prefills the field from the EXTRA_EMAIL extra that start() put in the launching intent, and
     * returns early when there is no intent.
     */
    private fun prefillEmailFromIntent() {
        val intent = intent ?: return
        restoreEmail(intent.extras)
    }

    private fun createPresenter() {
        presenter = ForgotPasswordPresenter(this, ssoRepository, ssoAnalytics)
    }

    override fun showError(error: ApiError) {
        ErrorDisplay.show(error, rootView, this)
    }

    override fun hideLoading() {
        SsoLoading.hide()
    }

    override fun showLoading() {
        SsoLoading.show(this, StringIds.trinity_mirror_send)
    }

    /**
     * Finishes the form after opening the success screen, so leaving the success screen does not
     * come back to the form.
     */
    override fun showSuccess() {
        JaltevioForgotPasswordSuccessActivity.start(this)
        this.finish()
    }

    /**
     * Hides the global SsoLoading overlay before finishing so it is not left on screen. Both
     * showSuccess and navigate-up end here.
     */
    override fun finish() {
        if (SsoLoading.isShowing()) {
            SsoLoading.hide()
        }
        super.finish()
    }

    /**
     * Unlike showSuccess, this keeps the form open, so the error screen's retry button, which only
     * finishes, returns here with the typed email still in place.
     */
    override fun openErrorScreen() {
        JaltevioForgotPasswordErrorActivity.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.jaltevio_sso_activity_forgot_password)
        createPresenter()
        bindViews()
        ThemeUtils.tintToolbar(toolbar)
        setUpListeners()
        prefillEmailFromIntent()
    }

    /**
     * Runs after super, so it overrides the restored view state with the saved email. It then
     * re-shows the overlay if saveSsoLoadingState set the flag.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreEmail(savedInstanceState)
        restoreSsoLoadingState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses EXTRA_EMAIL, the same key as the launch extra, so restoreEmail reads both the
        // intent extras and saved state.
        outState.putCharSequence(EXTRA_EMAIL, emailText)
        saveSsoLoadingState(outState)
        super.onSaveInstanceState(outState)
    }

    private val emailText: CharSequence
        get() = getInputText(emailInput)

    /**
     * Returns an empty string when the layout has no child EditText.
     */
    private fun getInputText(textInputLayout: TextInputLayout): CharSequence {
        val editText = textInputLayout.editText ?: return ""
        return editText.text
    }

    private fun restoreEmail(bundle: Bundle?) {
        setEmailFromBundle(bundle, EXTRA_EMAIL, emailInput)
    }

    private fun setEmailFromBundle(bundle: Bundle?, key: String, textInputLayout: TextInputLayout?) {
        val email = bundle!!.getCharSequence(key)
        if (textInputLayout!!.editText != null) {
            textInputLayout.editText!!.setText(email)
        }
    }

    /**
     * Hides the overlay while saving and records only a flag, so the recreated activity calls
     * showLoading and shows a new overlay tied to itself.
     */
    private fun saveSsoLoadingState(outState: Bundle) {
        if (SsoLoading.isShowing()) {
            SsoLoading.hide()
            outState.putBoolean("SsoLoadingView", true)
        }
    }

    private fun restoreSsoLoadingState(bundle: Bundle) {
        if (bundle.getBoolean("SsoLoadingView", false)) {
            showLoading()
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "extra_email"
        /**
         * Puts the optional email under EXTRA_EMAIL for prefillEmailFromIntent to read.
         */
        fun start(context: Context, email: String?) {
            val intent = Intent(context, JaltevioForgotPasswordActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            // The account navigator starts it with the application's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var ssoAnalytics: PlaybackListener
}
