/*
 * Turns a callback-style sign-in into a stream. login hands the email and password to the
 * LoginView in LoginParams with the flag set to false, and its callback pushes each result into a
 * PublishSubject. getResults exposes that subject with the provider's schedulers applied.
 */
package com.jaltevio.auth.email

import androidx.lifecycle.ViewModel
import app.callbacks.SingleCallback
import app.social.ErrorMapper
import auth.AuthService
import com.jaltevio.domain.model.sso.LoginParams
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import login.LoginCredentials
import presentation.LoginView
import schedulers.SchedulerProvider
import sso.SsoResult
import sso.UserInfo

/**
 * The email sign-in screen's view model: signs in through the navigation and emits each outcome.
 */
class EmailViewModel(
    private val ssoRepository: AuthService,
    private val authNavigatable: LoginView,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {
    /**
     * A PublishSubject replays nothing, so a result delivered while no one is subscribed is lost.
     * LoginEmailActivity therefore subscribes in onCreate, before any click can call login.
     */
    private val results = PublishSubject.create<SsoResult<UserInfo>>()

    fun getResults(): Observable<SsoResult<UserInfo>> =
        results.compose(schedulerProvider.observableSchedulers<SsoResult<UserInfo>>())

    fun login(email: String, password: String, loginCredentials: LoginCredentials) {
        authNavigatable.loginWithParams(LoginParams(email, password, false), loginCredentials, object : SingleCallback {
            override fun deliver(result: SsoResult<UserInfo>) {
                results.onNext(result)
            }
        })
    }
}
