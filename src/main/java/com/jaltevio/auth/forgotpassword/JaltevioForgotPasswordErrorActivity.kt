/*
 * Shows a fixed error screen for a failed reset request. The form's openErrorScreen opens it for
 * codes -21 and -9. The form stays in the back stack, so the only button just finishes this
 * activity and the user lands back on the form to retry.
 */
package com.jaltevio.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import com.jaltevio.auth.view.SocialButton

class JaltevioForgotPasswordErrorActivity : AppCompatActivity() {
    private lateinit var errorButton: SocialButton
    private fun bindViews() {
        errorButton = findViewById(Ids.bt_trinity_mirror_forget_error_retry)
    }

    private fun setUpListeners() {
        errorButton.setOnClickListener { onRetryClicked() }
    }

    private fun onRetryClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.jaltevio_sso_activity_forgot_password_error)
        bindViews()
        setUpListeners()
    }

    companion object {
        /**
         * Uses the caller's Activity context with no added flags, so the screen opens in the
         * caller's task above the form.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, JaltevioForgotPasswordErrorActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
