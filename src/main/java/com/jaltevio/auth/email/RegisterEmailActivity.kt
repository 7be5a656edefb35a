/*
 * Hosts the email registration form as a RegisterFragment and forwards form values and lifecycle
 * events to RegisterEmailPresenter, which drives the view back through the RegisterEmailView
 * methods. onCreate installs the fragment and toolbar first, then builds the presenter in
 * restoreState. Form values, page number and the loading indicator survive recreation through the
 * saved-instance Bundle. On success the activity returns the registered email to its caller as an
 * activity result.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import analytics.SsoAnalytics
import sso.ApiError
import login.FormField
import sso.SsoResult
import sso.UserInfo
import navigation.AuthNavigation
import registration.RegisterAdapter
import registerfields.RegisterField
import registration.RegisterFieldFactory
import registration.RegisterFragment
import registration.RegisterFragmentListener
import auth.AuthService
import sso.R
import app.login.ThemeUtils
import ui.ErrorDisplay
import ui.SsoLoading

class RegisterEmailActivity : BaseActivity(), RegisterEmailPresenter.RegisterEmailView, RegisterFragmentListener {
    private lateinit var presenter: RegisterEmailPresenter

    /**
     * This field and the three below must be assigned before onCreate reaches restoreState;
     * otherwise the presenter construction throws UninitializedPropertyAccessException.
     */
    lateinit var ssoRepository: AuthService

    lateinit var authNavigation: AuthNavigation

    lateinit var ssoAnalytics: SsoAnalytics

    lateinit var registerFieldFactory: RegisterFieldFactory

    lateinit var registerAdapter: RegisterAdapter

    private lateinit var toolbar: Toolbar

    /**
     * Replaced by each addFragment call, so view methods always target the most recently installed
     * fragment.
     */
    private lateinit var currentFragment: RegisterFragment

    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.bar_trinity_mirror_register_email_toolbar) as Toolbar
    }

    private fun notifyPresenterOfValues() {
        presenter.notifyValues(currentFragment.getValues())
    }

    private fun setupToolbarNavigation() {
        toolbar.setNavigationOnClickListener {
            notifyPresenterOfValues()
        }
    }

    /**
     * The transaction is committed asynchronously, so the new fragment has no view yet right after
     * this returns; showError's requireView would throw if called before then.
     */
    private fun addFragment() {
        currentFragment = RegisterFragment.newInstance(this)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.jaltevio_slide_in,
                        R.anim.jaltevio_slide_out,
                        R.anim.jaltevio_slide_in,
                        R.anim.jaltevio_slide_out)
            .replace(R.id.ll_trinity_mirror_register_container, currentFragment)
            .commit()
    }

    /**
     * Intent extras are applied first and saved state second, so after recreation the saved values
     * override the launch values. A missing page key reads as 0.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        presenter = RegisterEmailPresenter(this, ssoRepository, authNavigation, ssoAnalytics, registerFieldFactory, registerAdapter)
        intent?.let { intent ->
            presenter.restoreValues(intent.getBundleExtra("com.trinityMirrorRegister.extraValues"))
        }
        savedInstanceState?.let { bundle ->
            presenter.restoreValues(bundle.getBundle("com.trinityMirrorRegister.extraValues"))
            presenter.setPage(bundle.getInt("com.trinityMirrorRegister.extraPage"))
            restoreSsoLoading(bundle)
        }
    }

    private fun restoreSsoLoading(bundle: Bundle) {
        if (bundle.getBoolean("SsoLoadingView")) {
            showSsoLoading()
        }
    }

    /**
     * Hides the indicator while the activity is being torn down and records a flag so
     * restoreSsoLoading can show it again.
     */
    private fun saveSsoLoading(bundle: Bundle) {
        if (SsoLoading.isShowing()) {
            SsoLoading.hide()
            bundle.putBoolean("SsoLoadingView", true)
        }
    }

    // region View Methods

    override fun finish() {
        // Hides the loading indicator so it does not stay on screen after this activity is gone.
        if (SsoLoading.isShowing()) {
            SsoLoading.hide()
        }
        super.finish()
    }

    override fun setValues(values: List<FormField>) = presenter.setValues(values)

    override fun showValues(values: Map<String, FormField>) {
        currentFragment.showValues(values)
    }

    override fun showFieldError(@StringRes messageId: Int) {
        currentFragment.showFieldError(messageId)
    }

    override fun showError(error: ApiError) {
        ErrorDisplay.showError(error, currentFragment.requireView(), this)
    }

    override fun showErrors(errorValidator: Map<String, ValidationError>) {
        currentFragment.showErrors(errorValidator)
    }

    override fun hideLoading() { SsoLoading.hide() }

    override fun showSsoLoading() {
        SsoLoading.show(this, R.string.trinity_mirror_register)
    }

    /**
     * Returns RESULT_OK with the email under the key that
     * LoginOrRegisterPresenter.onRegisteredResult reads.
     */
    override fun onRegistered(userInfo: SsoResult<UserInfo>, email: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("registered_email_address", email)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun showFragment() {
        addFragment()
    }

    /**
     * Behaves the same as showFragment: a fresh fragment replaces the current one, and its entered
     * values are not carried over here.
     */
    override fun reloadFragment() {
        addFragment()
    }

    /**
     * Lets the presenter react before the activity finishes.
     */
    override fun close() {
        presenter.onClose()
        finish()
    }

    override fun showProgress() {
        currentFragment.showProgress()
    }

    override fun setTitle(@StringRes titleId: Int) {
        currentFragment.setTitle(titleId)
    }

    override fun showRegisterFields(registerFields: List<RegisterField>) {
        currentFragment.showRegisterFields(registerFields)
    }

    // endregion

    override fun onBackPressed() {
        // super is not called, so back does not finish the activity here; the presenter decides
        // through view callbacks such as close.
        notifyPresenterOfValues()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.jaltevio_sso_activity_register_email)

        addFragment()

        initToolbar()

        // Must follow initToolbar, which is the step that assigns toolbar.
        ThemeUtils.tintToolbar(toolbar)

        setupToolbarNavigation()

        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Pulls the fragment's current input into the presenter first, so the bundle saved next
        // reflects unsaved edits.
        presenter.storeValues(currentFragment.getValues())
        outState.putBundle("com.trinityMirrorRegister.extraValues", presenter.getValuesBundle())
        outState.putInt("com.trinityMirrorRegister.extraPage", presenter.getPage())
        saveSsoLoading(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onFormLoaded() {
        presenter.onFormLoaded()
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, RegisterEmailActivity::class.java)
            // Request code 2 is the code LoginOrRegisterPresenter.onActivityResult matches to
            // handle the registration result.
            activity.startActivityForResult(intent, 2)
        }
    }
}
