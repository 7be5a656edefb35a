/*
 * Binds the email and password fields, gets EmailViewModel through the factory from SsoInjection,
 * and subscribes to its results before wiring the sign-in button. Each tap sends the fields and
 * fresh credentials from SsoModule. Each result either finishes the screen or shows its error over
 * the root view. The subscriptions are cleared in onDestroy.
 */
package com.jaltevio.auth.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.auth.R
import auth.SsoModule
import io.reactivex.disposables.CompositeDisposable
import sso.SsoInjection
import sso.SsoResult
import sso.UserInfo
import ui.ErrorDisplay

/**
 * Sign in with an email and password; a signed-in user finishes the screen with RESULT_OK.
 */
class LoginEmailActivity : BaseActivity() {
    private val disposables = CompositeDisposable()
    private lateinit var viewModel: EmailViewModel
    private lateinit var root: View
    private lateinit var email: EditText
    private lateinit var password: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jaltevio_sso_activity_login_email)
        root = findViewById(R.id.login_email_root)
        email = findViewById(R.id.login_email_email)
        password = findViewById(R.id.login_email_password)
        viewModel = ViewModelProvider(
            this,
            SsoInjection.viewModelFactoryProvider.get(this) as ViewModelProvider.Factory
        )[EmailViewModel::class.java]
        // This subscription must come before the click listener, because the view model's subject
        // does not replay results that were missed.
        disposables.add(viewModel.getResults().subscribe { onResult(it) })
        findViewById<View>(R.id.login_email_sign_in).setOnClickListener {
            viewModel.login(email.text.toString().trim(), password.text.toString(), SsoModule.loginCredentials(this))
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun onResult(result: SsoResult<UserInfo>) {
        if (result.isSuccess) {
            setResult(RESULT_OK)
            finish()
        } else {
            // A failed result must carry an error, since the !! throws on null.
            ErrorDisplay.showError(result.error!!, root, this)
        }
    }

    companion object {
        fun start(context: Context) {
            // The account navigator starts it with the application's context.
            context.startActivity(Intent(context, LoginEmailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
