/*
 * Shows a confirmation after a successful reset request. The form opens this screen and then
 * finishes itself. Because of that, the done button, which only finishes this activity, leaves the
 * whole flow instead of going back to the form.
 */
package com.jaltevio.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import com.jaltevio.auth.view.SocialButton

class JaltevioForgotPasswordSuccessActivity : AppCompatActivity() {
    private lateinit var doneButton: SocialButton
    private fun bindViews() {
        doneButton = findViewById(Ids.bt_trinity_mirror_forget_success_done)
    }

    private fun setUpListeners() {
        doneButton.setOnClickListener { onDoneClicked() }
    }

    private fun onDoneClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.jaltevio_sso_activity_forgot_password_success)
        bindViews()
        setUpListeners()
    }

    companion object {
        /**
         * Takes an Activity rather than a Context and adds no flags, so the screen opens in the
         * caller's task.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, JaltevioForgotPasswordSuccessActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
