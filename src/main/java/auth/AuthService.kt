/*
 * Keeps a locally stored SSO user profile in step with the remote account service and publishes
 * login, update and logout changes as a reactive stream. Verification, token login and SSO login
 * results are saved to profile storage when successful, and then an SsoEvent is pushed into a
 * subject. At construction, that subject and one read of storage are merged into a
 * BehaviorSubject, which holds the latest known user or an empty value. Validation reads the
 * stored user and checks it remotely; depending on the error code, it keeps the user, logs them
 * out, or refreshes tokens and checks again.
 */
package auth

import android.annotation.SuppressLint
import android.content.Context
import account.AccountVerificationService
import account.ClearSessionService
import account.ForgotPasswordService
import account.ProfileStorage
import account.RefreshTokenService
import account.SsoNoticeStorage
import account.UserValidationService
import app.callbacks.ListCallback
import kotlin.Unit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import password.ForgotPasswordCallback
import app.login.SessionManager
import app.auth.sso.AuthService as SsoAuthService
import util.ResultOptional
import java.io.IOException
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Interface that delegates to a [SsoAuthService] and local SSO storage.
 */
interface AuthService {

    /**
     * Profile storage is the record of the user; in each success branch below, the user is saved
     * there before subscribers are told.
     */
    class AuthServiceImpl(
        private val profileStorage: ProfileStorage,
        private val clearSessionService: ClearSessionService,
        private val forgotPasswordService: ForgotPasswordService,
        private val userValidationService: UserValidationService,
        private val ssoNoticeStorage: SsoNoticeStorage,
        private val accountVerificationService: AccountVerificationService,
        private val loginRadiusSdk: SsoAuthService,
        private val context: Context,
        private val ssoTokenUtil: SessionManager,
        private val refreshTokenService: RefreshTokenService,
    ) : AuthService {
        // Internal state
        private val userInfoSubject = PublishSubject.create<SsoEvent>()
        /**
         * Starts empty, so a subscriber that arrives before storage has been read still gets a
         * value at once.
         */
        private val userInfoState = BehaviorSubject.createDefault(ResultOptional.empty<UserInfo>())

        /**
         * Must stay below both subject declarations, because Kotlin runs initializers in source
         * order and the setup reads both subjects.
         */
        init {
            setupUserInfoSubject()
        }

        @SuppressLint("CheckResult")
        private fun setupUserInfoSubject() {
            Timber.d(">>> Setting up info subject")
           // The state has two sources. The first is a single read of the stored user, where a
           // failed read becomes empty instead of an error. The second is every later event, where
           // a logout empties the value and any other event carries its user. Example: with a
           // stored user and then a loggedOut event, the state holds that user first and then
           // empty.
           val r = Observable.merge(
                getUserInfo().map { userInfo ->
                    ResultOptional.of(userInfo.data)
                }.toObservable()
                    .onErrorReturnItem(ResultOptional.empty()),
                observeUserInfo().map { event ->
                    when (event) {
                        is SsoEvent.LoggedOut -> ResultOptional.empty()
                        else -> ResultOptional.of(event.userInfo)
                    }
                }
            ).doOnNext { Timber.d(">>> User Info Subject Updated") }
            // Subscribed with no scheduler, so the storage read in getUserInfo runs on the thread
            // that constructs this object.
            r.subscribe(userInfoState::onNext)
        }

        override fun getUserInfoState(): BehaviorSubject<ResultOptional<UserInfo>> {
            return userInfoState
        }

        override fun hasStoredUser(): Boolean = profileStorage.hasUser()


        override fun verifyAccount(token: String): Observable<SsoResult<UserInfo>> {
            // Only a successful verification changes storage; failed results pass through to the
            // caller unchanged.
            return accountVerificationService.verifyAccount(token)
                .doOnNext { result -> onAccountVerified(result) }

        }

        override fun setNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> {
            return loginRadiusSdk.updateNickname(accessToken, nickname)
        }

        override fun forgotPassword(
            email: String,
            forgotPasswordCallback: ForgotPasswordCallback
        ) {
            forgotPasswordService.sendPasswordReset(email, forgotPasswordCallback)
        }

        override fun logoutLocally() {
            try {
                // The user is read before clearing so the logout event can carry it; if loadUser
                // or clear throws, no event is emitted and the session is left alone.
                val userInfo = profileStorage.loadUser().data
                profileStorage.clear()
                userInfoSubject.onNext(SsoEvent.loggedOut(userInfo))
                clearSession()
            } catch (e: Exception) {
                // Do nothing as there is no user present.
            }
        }

        override fun resendVerificationEmail(email: String): Observable<SsoResult<Unit>> {
            return accountVerificationService.sendVerificationEmail(email)
        }

        override fun resetPassword(
            accessToken: String,
            newPassword: String,
            confirmPassword: String
        ): Observable<SsoResult<Boolean>> {
            return loginRadiusSdk.resetPassword(accessToken, newPassword, confirmPassword)
        }

        override fun isNicknameAvailable(nickname: String): Observable<SsoResult<Boolean>> {
            return loginRadiusSdk.validateNickname(nickname, context)
        }

        /**
         * Saves the user and emits a refreshed event; the !! relies on a successful result
         * carrying data.
         */
        private fun onAccountVerified(userInfoResult: SsoResult<UserInfo>) {
           if (userInfoResult.isSuccess) {
               val userInfo = userInfoResult.data!!
               profileStorage.saveUser(userInfo)
               userInfoSubject.onNext(SsoEvent.refreshed(userInfo))
           }
        }

        override fun fetchUserInfo(accessToken: String): Single<SsoResult<UserInfo>> {
            // Follows the same store-then-emit steps, tagged as an update; the caller receives the
            // result unchanged either way, and nothing is stored until something subscribes.
            return loginRadiusSdk.loginWithAccessToken(accessToken).doOnSuccess { userInfoResult ->
                if (userInfoResult.isSuccess) {
                    val userInfo = userInfoResult.data!!
                    profileStorage.saveUser(userInfo)
                    userInfoSubject.onNext(SsoEvent.updated(userInfo))
                }
            }
        }

        /**
         * ssoOrigin falls back to SsoOrigin.Default through the interface declaration's default
         * value.
         */
        override fun onSsoLoginResult(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoEvent.SsoOrigin) {
            if (ssoResult.isSuccess) {
                val userInfo = ssoResult.data!!
                profileStorage.saveUser(userInfo)
                userInfoSubject.onNext(SsoEvent.ssoLogin(userInfo, ssoOrigin))
            }
        }

        override fun onSsoLoginCallback(callback: ListCallback, ssoResult: SsoResult<UserInfo>) {
            if (ssoResult.isSuccess) {
                val userInfo = ssoResult.data!!
                profileStorage.saveUser(userInfo)
                userInfoSubject.onNext(SsoEvent.ssoLogin(userInfo))
            }
            // The callback receives the result whether or not it succeeded, after any storing and
            // event emission.
            callback.deliverItems(ssoResult)
        }


        override fun isLoggedIn(): Boolean {
            // A stored but expired profile counts as logged out.
            return hasStoredUser() && !profileStorage.isExpired()
        }

        override fun getUserInfo(): Single<SsoResult<UserInfo>> {
            // Deferred, so storage is read on each subscription; an exception from loadUser
            // becomes the Single's error.
            return Single.fromCallable { profileStorage.loadUser() }
        }

        override fun getSsoToken(): String {
            return ssoTokenUtil.getAccessToken()
        }

        override fun saveTokens(accessToken: String, refreshToken: String) {
            // The access token is saved before the refresh token.
            ssoTokenUtil.saveLoginToken(accessToken)
            ssoTokenUtil.updateRefreshToken(refreshToken)
        }

        override fun observeUserInfo(): Observable<SsoEvent> = userInfoSubject

        /** Clears the stored user and session and notifies subscribers of the logout.
         */
        private fun onUserLoggedIn(userInfo: UserInfo) {
            // Clearing happens before the event, so subscribers reacting to the logout already
            // find storage and session empty.
            profileStorage.clear()
            clearSession()
            userInfoSubject.onNext(SsoEvent.loggedOut(userInfo))
        }

       /**
        * If the stored user cannot be read successfully, a logout happens only when the failed
        * result still carries data; with null data, the Completable just completes. A successful
        * read goes on to remote validation.
        */
       override fun validate(): Completable {
            return getUserInfo().flatMapCompletable { userInfoResult ->
                if (userInfoResult.isSuccess) {
                    validateAndSync(userInfoResult)
                } else {
                    Completable.fromAction {
                        userInfoResult.data?.let { onUserLoggedIn(it) }
                    }
                }
            }
        }



        /**
         * Saves the user returned by the remote check, replacing the locally loaded copy without
         * emitting an event.
         */
        private fun storeUserInfo(userInfoResult: SsoResult<UserInfo>) {
            // Store validated user info
            profileStorage.saveUser(userInfoResult.data!!)
        }

        private fun validateAndSync(userInfoResult: SsoResult<UserInfo>): Completable {
            // Any error signalled by validateUser itself propagates out of validate.
            return userValidationService.validateUser().flatMapCompletable { validateResult ->
                Completable.fromAction {
                    if (validateResult.isSuccess) {
                        storeUserInfo(validateResult)
                    } else {
                        handleValidationError(userInfoResult, validateResult)
                    }
                }
            }
        }

        /** Called when the validation request does not succeed.
         */
        private fun handleValidationError(userInfoResult: SsoResult<UserInfo>, validateResult: SsoResult<UserInfo>) {
            // Error codes not listed leave the stored user and session as they are. Codes -38,
            // -37, -28 and -21 keep the error message as a notice and then log the user out.
            when (validateResult.error!!.code) {
                -38,
                -37,
                -28,
                -21,
                -> {
                    ssoNoticeStorage.add(validateResult.error!!.message)
                    onUserLoggedIn(userInfoResult.data!!)
                }
                // Unverified user error
                -40 -> {
                    // With -40, a stored user already marked verified is kept; only an unverified
                    // one is logged out.
                    if (!userInfoResult.data!!.isVerified()) {
                        ssoNoticeStorage.add(validateResult.error!!.message)
                        onUserLoggedIn(userInfoResult.data!!)
                    }
                }
                // Error requiring refresh token.
                -41 -> {
                    refreshSessionAndValidate(userInfoResult)
                }
            }
        }

        /**
         * Runs inside Completable.fromAction, so both the token refresh and the second validation
         * block the thread that subscribed to validate.
         */
        private fun refreshSessionAndValidate(userInfoResult: SsoResult<UserInfo>) {
            val tokenResult = try {
                // Only an IOException counts as a failed refresh; other exceptions escape as an
                // error of validate's Completable.
                refreshTokenService.refreshTokenRequest().blockingGet()
            } catch (e: IOException) {
                Timber.w(e)
                null
            }

            val newTokens = tokenResult?.data

            if (newTokens != null) {
                // first is stored as the access token and second as the refresh token.
                saveTokens(newTokens.first, newTokens.second)
                // Validates again with the original stored user. Errors are logged and swallowed
                // so validate still completes, and another -41 comes back through this method.
                validateAndSync(userInfoResult)
                    .doOnError { Timber.w(it) }
                    .onErrorComplete()
                    .blockingAwait()
            } else {
                // With no token pair, the user is logged out locally, which emits loggedOut only
                // if a user could still be loaded.
                logoutLocally()
            }
        }

        override fun clearProfile() {
            // Clears the profile only, with no event and no session clear, unlike logoutLocally.
            profileStorage.clear()
        }

        override fun clearSession() {
            clearSessionService.clear()
        }
    }

    // Authentication

    /** Does the user have any account data stored.
     */
    fun hasStoredUser() : Boolean

    fun observeUserInfo(): Observable<SsoEvent>

    fun clearProfile()

    fun clearSession()

    // Services
    fun verifyAccount(token: String): Observable<SsoResult<UserInfo>>

    fun setNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>>

    fun forgotPassword(email: String, forgotPasswordCallback: ForgotPasswordCallback)

    fun logoutLocally()

    fun resendVerificationEmail(email: String): Observable<SsoResult<Unit>>

    fun resetPassword(accessToken: String, newPassword: String, confirmPassword: String): Observable<SsoResult<Boolean>>

    fun isNicknameAvailable(nickname: String): Observable<SsoResult<Boolean>>

    fun getUserInfo(): Single<SsoResult<UserInfo>>

    /**
     * Callers get the subject itself, so they can read its current value synchronously.
     */
    fun getUserInfoState(): BehaviorSubject<ResultOptional<UserInfo>>

    fun fetchUserInfo(accessToken: String): Single<SsoResult<UserInfo>>

    fun onSsoLoginResult(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoEvent.SsoOrigin = SsoEvent.SsoOrigin.Default)

    fun isLoggedIn(): Boolean

    fun onSsoLoginCallback(callback: ListCallback, ssoResult: SsoResult<UserInfo>)

    fun getSsoToken(): String

    fun saveTokens(accessToken: String, refreshToken: String)

    fun validate(): Completable

    /**
     * A stored user whose profile has no nickname yet is prompted to complete it.
     */
    fun shouldShowSsoPrompt(): Boolean {
        // Example: with a stored user whose state holds a UserInfo with username null or "", this
        // returns true; with an empty state or a set username, it returns false.
        val userInfo = getUserInfoState().value
        return hasStoredUser() && userInfo != null && userInfo.hasValue() && userInfo.value().username.isNullOrEmpty()
    }
}
