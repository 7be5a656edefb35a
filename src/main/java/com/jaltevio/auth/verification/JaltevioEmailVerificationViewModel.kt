package com.jaltevio.auth.verification

import androidx.lifecycle.ViewModel
import app.social.ErrorMapper
import auth.AuthService
import io.reactivex.Observable
import schedulers.SchedulerProvider
import sso.SsoResult
import sso.UserInfo

/**
 * The email verification screen's view model.
 */
class JaltevioEmailVerificationViewModel(
    private val ssoRepository: AuthService,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Verifies the account with the token of the verification link, off the main thread.
     */
    fun verifyAccount(token: String): Observable<SsoResult<UserInfo>> =
        ssoRepository.verifyAccount(token).compose(schedulerProvider.observableSchedulers())
}
