/*
 * onCreate shows the loading overlay and subscribes at once to the verification of the token from
 * the intent, stored there by createIntent under the same key. A result and a stream error both
 * end in onVerified, with the error wrapped as a failure with code 0 and the throwable's message.
 * onVerified hides the loading and replaces the container's children with the success layout or
 * the error. onDestroy disposes the subscription.
 */
package com.jaltevio.auth.verification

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
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import app.auth.sso.ReachViewModelFactory
import app.auth.sso.StringIds
import io.reactivex.disposables.CompositeDisposable
import sso.SsoResult
import sso.UserInfo
import ui.ErrorDisplay
import ui.SsoLoading

/**
 * Opened by the email verification link: it verifies the account with the link's token, then
 * shows that the email is verified, or the error.
 */
class JaltevioEmailVerificationActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private lateinit var viewModel: JaltevioEmailVerificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.jaltevio_sso_activity_email_verification)
        viewModel = ViewModelProvider(this, ReachViewModelFactory.get(this))
            .get(JaltevioEmailVerificationViewModel::class.java)

        SsoLoading.show(this, StringIds.trinity_mirror_email_verification_loading)
        // Verification starts on every onCreate, so a recreated screen verifies the token again.
        // Without the error lambda, a stream error would go to RxJava's global error handler
        // instead of the screen.
        disposables.add(
            viewModel.verifyAccount(intent.getStringExtra(EXTRA_TOKEN).orEmpty())
                .subscribe({ onVerified(it) }, { onVerified(SsoResult.failure(sso.ApiError(0, it.message, it))) })
        )
    }

    private fun onVerified(result: SsoResult<UserInfo>) {
        SsoLoading.hide()
        if (result.isSuccess) {
            showSuccess()
        } else {
            // The error alone: the loading text goes, as the success view replaces it.
            val container = findViewById<ViewGroup>(Ids.trinity_mirror_email_verification_container)
            container.removeAllViews()
            ErrorDisplay.show(result.error, container, this)
        }
    }

    private fun showSuccess() {
        val container = findViewById<ViewGroup>(Ids.trinity_mirror_email_verification_container)
        // The view is inflated with the container as its parent but not attached, so its layout
        // params come from the container. It is added only after the old children are removed.
        val successView: View = LayoutInflater.from(this)
            .inflate(LayoutIds.jaltevio_sso_email_verification_success, container, false)
        container.removeAllViews()
        container.addView(successView)
        // The lookup runs on the activity after addView, so these ids resolve inside the success
        // view that was just added.
        findViewById<TextView>(Ids.trinity_mirror_email_verification_success_title)
            .setText(StringIds.trinity_mirror_email_verification_success_title)
        findViewById<TextView>(Ids.trinity_mirror_email_verification_success_text)
            .setText(StringIds.trinity_mirror_email_verification_success_text)
        findViewById<Button>(Ids.trinity_mirror_account_created_done_button).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object {
        private const val EXTRA_TOKEN = "token"

        @JvmStatic
        fun createIntent(context: Context, token: String): Intent =
            Intent(context, JaltevioEmailVerificationActivity::class.java).putExtra(EXTRA_TOKEN, token)
    }
}
