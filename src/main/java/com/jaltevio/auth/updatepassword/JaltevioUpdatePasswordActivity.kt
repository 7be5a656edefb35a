/*
 * Runs a password reset screen that submits a new password and its confirmation to
 * SetPasswordViewModel and redraws itself from the state stream that view model emits. onCreate
 * subscribes to that stream with the token from the launching Intent, and the reset button sends
 * the two field values back into the view model. Loading shows a spinner, a failure is mapped to
 * field errors or a general error display, and success swaps the form for a confirmation view
 * whose button closes the activity. Views are looked up lazily, so none may be touched before
 * setContentView runs.
 */
package com.jaltevio.auth.updatepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import auth.password.SetPasswordViewModel
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import app.auth.sso.ReachViewModelFactory
import app.auth.sso.StringIds
import com.google.android.material.textfield.TextInputLayout
import ui.ErrorDisplay
import ui.SsoLoading
import sso.ApiError
import sso.SsoResult

class JaltevioUpdatePasswordActivity : AppCompatActivity() {
    /**
     * Each lazy lookup calls findViewById on first access, so it only works once the content view
     * is set in onCreate.
     */
    private val resetButtonLazy: Lazy<Button> = lazy { findViewById(Ids.trinity_mirror_update_password_reset_button) }
    private val passwordFieldLazy = lazy { findViewById<TextInputLayout>(Ids.trinity_mirror_update_password_password) }
    private val confirmFieldLazy = lazy { findViewById<TextInputLayout>(Ids.trinity_mirror_update_password_confirm) }
    private val formLazy: Lazy<ViewGroup> = lazy { findViewById(Ids.trinity_mirror_update_password_form) }
    private val containerLazy: Lazy<ViewGroup> = lazy { findViewById(Ids.trinity_mirror_update_password_container) }
    /**
     * Inflated against container only to get fitting layout params; attachToRoot is false, so
     * showSuccess attaches it itself.
     */
    private val successViewLazy: Lazy<View> = lazy {
        LayoutInflater.from(this).inflate(LayoutIds.jaltevio_sso_email_verification_success, container, false)
    }

    private val resetButton by resetButtonLazy
    private val passwordField by passwordFieldLazy
    private val confirmPasswordField by confirmFieldLazy
    private val form by formLazy
    private val container by containerLazy
    private val successView by successViewLazy
    /**
     * Holds the state subscription so onDestroy can dispose it and stop updates to a destroyed
     * activity.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var viewModel: SetPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.jaltevio_sso_activity_update_password)

        viewModel = ViewModelProvider(this, ReachViewModelFactory.get(this@JaltevioUpdatePasswordActivity)).get(SetPasswordViewModel::class.java)

        // A missing extra becomes an empty string through orEmpty, so observeState never gets
        // null.
        val token = intent.getStringExtra("token")
        disposables.add(
            viewModel.observeState(token.orEmpty()).subscribe { state ->
                this@JaltevioUpdatePasswordActivity.onStateChanged(state)
            }
        )


        setupListeners()
    }

    private fun setupListeners() {
        resetButton.setOnClickListener {
            // Errors from the last attempt are cleared first, so only the errors from the new
            // result stay on screen.
            clearErrors()
            viewModel.submitPassword(this, passwordField.textOf().toString(), confirmPasswordField.textOf().toString())
        }
    }

    private fun TextInputLayout.textOf(): CharSequence {
        // Returns an empty string when the layout has no EditText instead of failing.
        return if (this.editText != null) this.editText!!.text.toString() else ""
    }

    private fun showFieldErrors(result: SsoResult<ApiError>) {
        // Expects a non-null ApiError and throws otherwise.
        val error = result.value()!!
        // fields and messages are read as parallel lists, so messages needs an entry at every
        // index of fields; for example, fields ["confirm_password"] with messages ["Too short"]
        // sets "Too short" on the confirm field only, and names other than the two known ones are
        // ignored.
        error.fields.forEachIndexed { index, field ->
            if (field == "password") passwordField.error = error.messages[index]
            if (field == "confirm_password") confirmPasswordField.error = error.messages[index]
        }
    }

    private fun handleResetResult(result: SsoResult<ApiError>) {
        SsoLoading.hide()
        val error = result.value()!!
        // Codes -33 and -23 carry per-field errors, -32 puts one message on both fields, and any
        // other code goes to ErrorDisplay.
        when (error.code) {
            -33,
            -23 -> showFieldErrors(result)
            -32 -> {
                passwordField.error = error.message
                confirmPasswordField.error = error.message
            }
            else -> ErrorDisplay.show(error, resetButton, this)
        }
    }

    private fun onStateChanged(state: SetPasswordViewModel.PasswordState) {
        when (state) {
            is SetPasswordViewModel.PasswordState.Idle -> {
                form.visibility = View.VISIBLE
            }
            is SetPasswordViewModel.PasswordState.Loading -> {
                SsoLoading.show(this, StringIds.trinity_mirror_update_password_loading)
            }
            is SetPasswordViewModel.PasswordState.Result.Success -> {
                showSuccess()
            }
            is SetPasswordViewModel.PasswordState.Result.Failure -> {
                handleResetResult(state.ssoResult)
            }
        }
    }

    private fun clearErrors() {
        passwordField.error = null
        confirmPasswordField.error = null
    }

    private fun showSuccess() {
        SsoLoading.hide()
        container.removeAllViews()
        container.addView(successView)
        // These lookups find views inside successView only because addView has just put it in the
        // activity's hierarchy.
        findViewById<TextView>(Ids.trinity_mirror_email_verification_success_title)
            .setText(getString(StringIds.trinity_mirror_update_password_success_title))
        findViewById<TextView>(Ids.trinity_mirror_email_verification_success_text)
            .setText(getString(StringIds.trinity_mirror_update_password_success_text))

        findViewById<Button>(Ids.trinity_mirror_account_created_done_button)
            .setOnClickListener { onDoneClicked() }
    }

    private fun onDoneClicked() = this.finish()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, token:String) = Intent(context, JaltevioUpdatePasswordActivity::class.java).apply {
            putExtra("token", token)
        }
    }
}
