/*
 * Builds RegistrationData from form values keyed by RegisterFieldFactoryImpl's field names. It
 * sends that data through AuthService on the provider's schedulers and maps any error through
 * ErrorMapper.
 */
package app.social

import app.auth.sso.AuthService
import io.reactivex.Observable
import login.FormField
import mapper.RegisterMapper
import registration.RegisterAdapter
import registration.RegisterFieldFactoryImpl
import schedulers.SchedulerProvider
import sso.SsoResult
import sso.UserInfo

/**
 * Registers through the sign-in service with the form's names, email and password. A call that
 * fails outright comes back as a failed result too.
 */
class RegisterAdapterImpl(
    private val loginRadius: AuthService,
    private val registerMapper: RegisterMapper<RegistrationData>,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : RegisterAdapter {

    /**
     * onErrorReturn comes after compose, so any error on the stream becomes one failure result,
     * after which the stream completes.
     */
    override fun register(values: Map<String, FormField>): Observable<SsoResult<UserInfo>> =
        loginRadius.register(registrationData(values))
            .compose(schedulerProvider.schedulers<SsoResult<UserInfo>>())
            .onErrorReturn { SsoResult.failure(errorMapper.map(it)) }

    /**
     * Missing fields become empty strings. Names and email are trimmed, but the password is passed
     * exactly as typed.
     */
    private fun registrationData(values: Map<String, FormField>) = RegistrationData(
        values[RegisterFieldFactoryImpl.FIRST_NAME]?.value.orEmpty().trim(),
        values[RegisterFieldFactoryImpl.LAST_NAME]?.value.orEmpty().trim(),
        values[RegisterFieldFactoryImpl.EMAIL]?.value.orEmpty().trim(),
        values[RegisterFieldFactoryImpl.PASSWORD]?.value.orEmpty()
    )
}
