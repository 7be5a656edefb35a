/*
 * Shows the sign-in choices and acts as the view for LoginOrRegisterPresenter.
 * LoginOrRegisterMembersInjector must fill the six public lateinit fields before onCreate builds
 * the presenter from them; reading an unset field throws. The email button opens
 * LoginEmailActivity for a result, and onActivityResult forwards it. The presenter then calls back
 * to toggle progress, the empty state and the provider list, add provider buttons, show errors, or
 * finish with RESULT_OK.
 */
package com.jaltevio.auth.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import analytics.SsoAnalytics
import app.auth.R
import app.social.ErrorMapper
import auth.AuthService
import auth.SsoModule
import login.SocialNetwork
import navigation.AuthNavigation
import schedulers.SchedulerProvider
import sso.ApiError
import sso.SsoResult
import sso.UserInfo
import ui.ErrorDisplay

/**
 * Sign in with a social provider or by email, or register: runs [LoginOrRegisterPresenter].
 * A signed-in user finishes the screen with RESULT_OK.
 */
class LoginOrRegisterActivity : BaseActivity(), LoginOrRegisterPresenter.LoginOrRegisterView {

    /**
     * This field is public so that LoginOrRegisterMembersInjector can assign it; the five fields
     * below are public for the same reason.
     */
    lateinit var ssoRepository: AuthService

    lateinit var authNavigation: AuthNavigation

    /**
     * This is the app.auth.sso AuthService, a different type from the one ssoRepository holds.
     */
    lateinit var loginRadius: app.auth.sso.AuthService

    lateinit var ssoAnalytics: SsoAnalytics

    lateinit var errorMapper: ErrorMapper

    lateinit var schedulerProvider: SchedulerProvider

    private lateinit var presenter: LoginOrRegisterPresenter
    private lateinit var root: View
    private lateinit var providers: LinearLayout
    private lateinit var emptyState: View
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jaltevio_sso_activity_login_or_register)
        root = findViewById(R.id.login_or_register_root)
        providers = findViewById(R.id.login_or_register_providers)
        emptyState = findViewById(R.id.login_or_register_empty)
        progress = findViewById(R.id.login_or_register_progress)
        // Request code 1: LoginOrRegisterPresenter reloads the user when the email sign-in succeeds.
        findViewById<View>(R.id.login_or_register_email).setOnClickListener {
            startActivityForResult(Intent(this, LoginEmailActivity::class.java), 1)
        }
        findViewById<View>(R.id.login_or_register_register).setOnClickListener { RegisterEmailActivity.start(this) }
        // The credentials are passed as a lambda, so they are read when the presenter asks for
        // them rather than here.
        presenter = LoginOrRegisterPresenter(this, ssoRepository, authNavigation, loginRadius, ssoAnalytics,
            errorMapper, schedulerProvider) { SsoModule.loginCredentials(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the presenter unfiltered, and the presenter decides by request
        // code.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    override fun showRegisteredEmail(registeredEmail: String) {
        AccountCreatedActivity.start(this, registeredEmail)
    }

    override fun showError(error: ApiError) {
        ErrorDisplay.showError(error, root, this)
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    /**
     * The result itself is not read: any delivered user info finishes the screen as signed in.
     */
    override fun onUserInfo(result: SsoResult<UserInfo>) {
        setResult(RESULT_OK)
        finish()
    }

    override fun showEmptyState() {
        emptyState.visibility = View.VISIBLE
    }

    override fun addSocialProvider(provider: SocialNetwork) {
        // Each call adds one more button, labelled with the provider's name. Nothing removes
        // earlier buttons, so two calls for the same provider show it twice.
        val button = Button(this).apply {
            text = provider.name
            setOnClickListener { presenter.onSocialProviderSelected(provider) }
        }
        providers.addView(button)
    }

    override fun showSocialProviders() {
        providers.visibility = View.VISIBLE
    }

    /** Opens the screen. */
    class Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginOrRegisterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        /**
         * A single shared Launcher lets callers hold the starter as an object.
         */
        val launcher = Launcher()
    }
}
