/*
 * Drives a set-password screen. The caller first gets a state stream from observeState, passing
 * the token, and then calls submitPassword. Each submission emits Loading. It then emits either a
 * local validation failure or the outcome of resetPassword on the AuthService, mapped to Success
 * or Failure. All states pass through one BehaviorSubject seeded with Idle, so a late subscriber
 * gets the latest state, and request subscriptions are released in onCleared.
 */
package auth.password

import android.content.Context
import androidx.lifecycle.ViewModel
import auth.AuthService
import app.social.ErrorMapper
import io.reactivex.Observable
import schedulers.SchedulerProvider
import sso.R
import sso.ApiError
import sso.SsoResult

class SetPasswordViewModel(
    private val ssoRepository: AuthService,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Only observeState sets this and submitPassword reads it, so calling submitPassword first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var token: String
    private val subject: io.reactivex.subjects.BehaviorSubject<PasswordState> = io.reactivex.subjects.BehaviorSubject.create()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        emitState(PasswordState.Idle)
    }

    private fun <T> Observable<T>.applySchedulers(): Observable<T> =
        compose(schedulerProvider.schedulersTransformer())

    fun observeState(token: String): Observable<PasswordState> {
        this.token = token
        return subject.applySchedulers()
    }

    fun submitPassword(context: Context, password: String, confirmPassword: String) {
        emitState(PasswordState.Loading)
        // Loading has already been emitted, so a validation failure replaces it at once and no
        // request is sent.
        validateInput(context, password, confirmPassword)?.let {
            emitState(PasswordState.Result.Failure(it))
            return
        }
        // The subscription is kept so that onCleared can dispose it, and a response that arrives
        // after that emits no state.
        disposables.add(
            ssoRepository.resetPassword(token, password, confirmPassword)
                .applySchedulers()
                .subscribe(
                    { handleSsoResult(it) },
                    { handleSsoError(it) }
                )
        )
    }

    // Returns null when both fields are filled in and match.
    private fun validateInput(
        ctx: Context,
        password: CharSequence,
        confirmPassword: CharSequence
    ): SsoResult<ApiError>? {
        if (
            password.isNotEmpty() && confirmPassword.isNotEmpty() && password == confirmPassword
        ) return null

        if (password.isNotEmpty() && confirmPassword.isNotEmpty()) {
            // Both fields are filled but differ: for example "a" and "b" give code -32 with the
            // not-matching message.
            if (password != confirmPassword) return SsoResult.OutcomeFactory.fromError(
                ApiError.ErrorBuilder(-32)
                    .message(ctx.getString(R.string.trinity_mirror_error_not_maching_value))
                    .build()
            )

            return SsoResult.OutcomeFactory.fromError(ApiError.ErrorBuilder(0).build())
        }

        // This is reached only when at least one field is empty.
        return SsoResult.OutcomeFactory.fromError(
            buildValidationErrors(ctx, password, confirmPassword)
        )
    }

    private fun buildValidationErrors(
        ctx: Context,
        password: CharSequence,
        confirmPassword: CharSequence
    ): ApiError {
        // The two lists stay index-aligned, with one not-empty message per empty field. For
        // example, two empty fields give two messages and the fields password and
        // confirm_password, all under code -33.
        val errors = mutableListOf<String>()
        val fields = mutableListOf<String>()
        if (password.isEmpty()) {
            errors.add(ctx.getString(R.string.trinity_mirror_error_not_empty))
            fields.add("password")
        }
        if (confirmPassword.isEmpty()) {
            errors.add(ctx.getString(R.string.trinity_mirror_error_not_empty))
            fields.add("confirm_password")
        }
        return ApiError.ErrorBuilder(-33).messages(errors).fields(fields).build()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * A call that completes but reports failure is rewrapped as an ApiError result, so the screen
     * gets the same Failure shape as for validation errors.
     */
    private fun handleSsoResult(ssoResult: SsoResult<Boolean>) {
        if (ssoResult.isSuccess) {
            emitState(PasswordState.Result.Success)
        } else {
            val ssoResult = SsoResult.OutcomeFactory.fromError(ssoResult.error!!)
            emitState(PasswordState.Result.Failure(ssoResult))
        }
    }

    /**
     * Errors raised by the stream itself go through errorMapper and end in the same Failure state.
     */
    private fun handleSsoError(e: Throwable) {
        val ssoResult = SsoResult.OutcomeFactory.fromError(errorMapper.map(e))
        emitState(PasswordState.Result.Failure(ssoResult))
    }

    private fun emitState(state: PasswordState) {
        subject.onNext(state)
    }

    sealed class PasswordState {
        object Idle : PasswordState()
        object Loading : PasswordState()

        sealed class Result : PasswordState() {
            object Success : Result()
            data class Failure(val ssoResult: SsoResult<ApiError>) : Result()
        }
    }
}
