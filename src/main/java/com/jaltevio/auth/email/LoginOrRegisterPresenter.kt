/*
 * Presents the choice between social sign-in and email registration, and turns each finished
 * sign-in route into view updates, navigation callbacks and analytics events. Construction
 * immediately starts loading the social providers. Later results come back through
 * onActivityResult, which uses request and result codes to pick the token route, the registration
 * route or a plain user-info reload. Rx work is collected in one CompositeDisposable, so clear()
 * should be the last call on the presenter.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import analytics.SsoAnalytics
import callback.UserInfoCallback
import app.social.ErrorMapper
import auth.SsoModule
import account.AccountType
import sso.ApiError
import login.LoginCredentials
import login.SocialNetwork
import sso.SsoResult
import sso.UserInfo
import navigation.AuthNavigation
import auth.AuthService
import schedulers.SchedulerProvider
import app.auth.sso.AuthService as SocialLoginService

class LoginOrRegisterPresenter(private val view: LoginOrRegisterView,
                               private val ssoRepository: AuthService,
                               private val authNavigation: AuthNavigation,
                               private val loginRadius: SocialLoginService,
                               private val analytics: SsoAnalytics,
                               private val errorMapper: ErrorMapper,
                               private val schedulerProvider: SchedulerProvider,
                               private val loginCredentialsProvider: () -> LoginCredentials) {
    /**
     * Holds every Rx subscription started here; once clear() disposes it, RxJava disposes any
     * later-added subscription immediately, so loads started after clear() never deliver.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Runs during construction, so the view must already accept showLoading and addSocialProvider
     * calls when the presenter is created.
     */
    init {
        loadSocialProviders()
    }

    private fun loadSocialProviders() {
        view.showLoading()
        disposables.add(loginRadius.getSsoProviders()
                .compose(applySchedulers())
                .subscribe({ this.onProvidersLoaded(it) }, { onProvidersError(it) }))
    }

    /**
     * Loading is hidden on every route. A successful list of three networks gives three
     * addSocialProvider calls, then showSocialProviders. An empty successful list shows the empty
     * state but still calls showSocialProviders.
     */
    private fun onProvidersLoaded(result: SsoResult<List<SocialNetwork>>) {
        if (result.isSuccess()) {
            val networks = result.getData()!!

            if (networks.isNotEmpty()) {
                networks.forEach {
                    view.addSocialProvider(it)
                }
            } else {
                view.showEmptyState()
            }

            view.hideLoading()
            view.showSocialProviders()
        } else {
            view.hideLoading()
            view.showEmptyState()
            view.showError(result.getError()!!)
        }
    }

    /**
     * Handles stream failures, as opposed to an unsuccessful SsoResult, by mapping the Throwable
     * into an ApiError for the view.
     */
    private fun onProvidersError(throwable: Throwable) {
        view.hideLoading()
        view.showEmptyState()
        view.showError(errorMapper.map(throwable))
    }

    private fun <T> applySchedulers() = schedulerProvider.schedulers<T>()

    private fun applyResultSchedulers() = schedulerProvider.resultSchedulers<SsoResult<UserInfo>>()

    private fun onUserInfoLoaded(result: SsoResult<UserInfo>) {
        analytics.trackLogin()
        view.hideLoading()
        view.onUserInfo(result)
    }

    private fun onSsoError(error: ApiError) {
        view.hideLoading()
        view.showError(error)
        analytics.trackLoginError(error.message)
    }

    fun clear() {
        disposables.dispose()
    }

    /**
     * Any code pair not listed is ignored. Request code 2 with RESULT_OK is the pair that
     * RegisterEmailActivity.start and RegisterEmailActivity.onRegistered produce.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && resultCode == 2) {
            onSsoTokenResult(data)
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onRegisteredResult(data)
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadUserInfo()
        }
    }

    fun onDismiss() {
        authNavigation.dismissLoading()
    }

    /**
     * Only shows loading and hands the network and fresh credentials to navigation; nothing here
     * hides the loading again.
     */
    fun onSocialProviderSelected(socialNetwork: SocialNetwork) {
        val credentials = loginCredentialsProvider.invoke()
        view.showLoading()
        authNavigation.loginWithSocialNetwork(socialNetwork, credentials)
    }

    /**
     * Unlike onSsoLoginSuccess, a successful reload here does not call
     * authNavigation.onSsoLoginResult.
     */
    private fun loadUserInfo() {
        disposables.add(ssoRepository.getUserInfo()
                .compose(applyResultSchedulers())
                .subscribe { result: SsoResult<UserInfo> ->
                    if (result.isSuccess()) {
                        onUserInfoLoaded(result)
                    } else {
                        onSsoError(result.getError()!!)
                    }
                })
    }

    /**
     * A null intent or a missing extra becomes an empty string, which still reaches the view after
     * the user info is fetched.
     */
    private fun onRegisteredResult(data: Intent?) {
        val registeredEmail = data?.getStringExtra("registered_email_address") ?: ""
        disposables.add(ssoRepository.getUserInfo()
                .compose(applyResultSchedulers())
                .subscribe { result: SsoResult<UserInfo> -> onRegisteredUserInfo(registeredEmail, result) })
    }

    /**
     * Registration is tracked only on success, but navigation gets the result and the email is
     * shown whether or not the fetch succeeded.
     */
    private fun onRegisteredUserInfo(registeredEmail: String, result: SsoResult<UserInfo>) {
        if (result.isSuccess()) {
            analytics.trackRegistration(result.getData()!!, AccountType.Email)
        }
        authNavigation.onSsoLoginCallback(result)
        view.showRegisteredEmail(registeredEmail)
    }

    /**
     * Tokens are saved before the token login starts. The callback-based login is not added to
     * disposables, so clear() does not cancel it.
     */
    private fun onSsoTokenResult(data: Intent?) {
        val accessToken = data?.getStringExtra("accesstoken") ?: ""
        val refreshToken = data?.getStringExtra("refreshtoken") ?: ""
        ssoRepository.saveTokens(accessToken, refreshToken)
        (loginCredentialsProvider.invoke() as SsoModule).loginWithToken(accessToken, object : UserInfoCallback {
            override fun onResult(result: SsoResult<UserInfo>) {
                if (result.isSuccess()) {
                    onSsoLoginSuccess(result)
                } else {
                    onSsoError(result.getError()!!)
                }
            }
        })
    }

    /**
     * Navigation is told about the login before the view receives the user info.
     */
    private fun onSsoLoginSuccess(result: SsoResult<UserInfo>) {
        authNavigation.onSsoLoginResult(result)
        analytics.trackLogin()
        view.hideLoading()
        view.onUserInfo(result)
    }

    /**
     * Contract for the screen: loading, empty-state and provider calls come from the provider
     * load, and onUserInfo, showError and showRegisteredEmail come from the sign-in routes.
     */
    interface LoginOrRegisterView {
        fun showRegisteredEmail(registeredEmail: String)
        fun showError(error: ApiError)
        fun hideLoading()
        fun showLoading()
        fun onUserInfo(result: SsoResult<UserInfo>)
        fun showEmptyState()
        fun addSocialProvider(provider: SocialNetwork)
        fun showSocialProviders()
    }
}
