/*
 * Shows the after-registration confirmation: start puts the address into the intent under
 * EXTRA_EMAIL, and onCreate reads it back under the same key to fill the message. The done button
 * only finishes the screen.
 */
package com.jaltevio.auth.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.auth.R

/**
 * Tells a newly registered user that a verification email went to their address.
 */
class AccountCreatedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jaltevio_sso_activity_account_created)
        // A missing extra becomes an empty string, so the message is still formatted, just without
        // an address.
        findViewById<TextView>(R.id.account_created_text).text =
            getString(R.string.trinity_mirror_account_created_text, intent.getStringExtra(EXTRA_EMAIL).orEmpty())
        findViewById<View>(R.id.account_created_done).setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_EMAIL = "account_created_email"

        fun start(context: Context, email: String) {
            // FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an activity.
            context.startActivity(Intent(context, AccountCreatedActivity::class.java).putExtra(EXTRA_EMAIL, email)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
