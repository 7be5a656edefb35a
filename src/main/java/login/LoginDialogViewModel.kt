/*
 * Backs the login dialog by running login actions through injected collaborators and pushing their
 * outcomes as State values into a subject that the fragment observes through getStates. Tokens
 * from the SSO result are saved and then exchanged for user info, which becomes Success or Error;
 * before a Success is emitted, authNavigation is told of the login and asked to show loading. Rx
 * subscriptions made here are held in a CompositeDisposable that onCleared disposes.
 */
package login

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import callbacks.SsoCallback

import app.login.SessionListener

import app.social.SocialProvidersRepository

import auth.AuthService

import app.analytics.PlaybackListener

import auth.SsoModule

import schedulers.SchedulerProvider

import io.reactivex.Observable

import account.AccountType
import sso.ApiError
import login.LoginCredentials
import sso.SsoEvent.SsoOrigin
import sso.SsoResult
import sso.UserInfo

import presentation.LoginView

import userinfo.UserInfoCallback

class LoginDialogViewModel(
    private val ssoRepository: AuthService,
    private val authNavigation: LoginView,
    private val schedulerProvider: SchedulerProvider,
    private val analytics: PlaybackListener,
    private val ssoProvidersRepository: SocialProvidersRepository,
    private val termsAndPrivacyNavigator: SessionListener
    ) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * A BehaviorSubject keeps the latest State and replays it to each new subscriber, so a state
     * emitted between subscriptions is still delivered.
     */
    private val subject: io.reactivex.subjects.BehaviorSubject<State> = io.reactivex.subjects.BehaviorSubject.create<State>()
    private fun <T> singleSchedulers() = schedulerProvider.singleSchedulers<T>()
    private fun <T> applyObservableSchedulers() = schedulerProvider.observableSchedulers<T>()

    private fun emitError(error: ApiError) {
        analytics.onProgress(error.code)
        subject.onNext(State.Error(error))
    }

    private fun emitSuccess(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoOrigin) {
        authNavigation.socialLogged(userInfo, ssoEventOrigin)
        authNavigation.showLoading()
        subject.onNext(State.Success(userInfo))
    }

    /**
     * The provider's observable schedulers decide which thread the fragment's handleState runs on.
     */
    fun getStates(): Observable<State> = subject.compose(applyObservableSchedulers())

    fun loginWithCredentials(loginCredentialsProvider: () -> LoginCredentials) {
        // Any lookup failure is reported as an ApiError built with code 0.
        disposables.add(ssoProvidersRepository.findProviderForAccount(AccountType.Gmail)
                .compose(singleSchedulers())
                .subscribe({ socialProvider ->
                            authNavigation.showFailure(socialProvider, loginCredentialsProvider())
                        },
                        { emitError(ApiError.ErrorBuilder(0).build()) }))
    }

    fun onSsoResult(intent: Intent?, ssoEventOrigin: SsoOrigin, loginCredentialsProvider: () -> LoginCredentials) {
        // A null intent or a missing extra gives an empty token, which is still saved and passed
        // to fetchUserInfo.
        val accessToken = intent?.getStringExtra("accesstoken") ?: ""
        val refreshToken = intent?.getStringExtra("refreshtoken") ?: ""
        this.ssoRepository.saveTokens(accessToken, refreshToken)

        (loginCredentialsProvider() as SsoModule).fetchUserInfo(accessToken, object : SsoCallback {
            override fun onResult(userInfo: SsoResult<UserInfo>) {
                // The !! assumes a failed result always carries an error.
                if (userInfo.isSuccess) emitSuccess(userInfo, ssoEventOrigin) else emitError(userInfo.error!!)
            }
        })
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestUserInfo() {
        // Unlike onSsoResult, this path emits Success even for a failed result, leaving the
        // fragment's deliverResult to route it to onError.
        authNavigation.onLoginFailure(object : UserInfoCallback {
            override fun onUserInfo(userInfo: SsoResult<UserInfo>) {
                subject.onNext(State.Success(userInfo))
            }
        })
    }

    fun openTerms(context: Context) {
        termsAndPrivacyNavigator.onSessionStart(context)
    }

    fun openPrivacy(context: Context) {
        termsAndPrivacyNavigator.onSessionEnd(context)
    }

    sealed class State {
        data class Success(val userInfo: SsoResult<UserInfo>) : State()
        data class Error(val error: ApiError) : State()
    }
}
