/*
 * Keeps the sign-up form's typed values in a map keyed by field name; the view saves it with
 * getValuesBundle and restores it with restoreValues. onFormLoaded shows the factory's fields and
 * refills them from the map. setValues merges what was submitted, checks it, and sends the values
 * to the adapter only when there are no errors. The result hides loading, then reports the trimmed
 * email or shows the error. onClose drops a registration still in flight.
 */
package com.jaltevio.auth.email

import android.os.Bundle
import android.util.Patterns
import androidx.annotation.StringRes
import analytics.SsoAnalytics
import app.auth.R
import auth.AuthService
import io.reactivex.disposables.CompositeDisposable
import login.FormField
import navigation.AuthNavigation
import registerfields.RegisterField
import registration.RegisterAdapter
import registration.RegisterFieldFactory
import registration.RegisterFieldFactoryImpl
import sso.ApiError
import sso.SsoResult
import sso.UserInfo

/**
 * Runs the sign-up form: keeps its values (and page) across recreation, checks them, and
 * registers the account. Only checked values are sent; a registered account finishes the screen
 * with its email.
 */
class RegisterEmailPresenter(
    private val view: RegisterEmailView,
    private val ssoRepository: AuthService,
    private val authNavigation: AuthNavigation,
    private val ssoAnalytics: SsoAnalytics,
    private val registerFieldFactory: RegisterFieldFactory,
    private val registerAdapter: RegisterAdapter
) {
    /**
     * A later field with the same name replaces the earlier value but keeps its place in the
     * insertion order.
     */
    private val values = linkedMapOf<String, FormField>()
    private var page = 0
    private val disposables = CompositeDisposable()

    fun restoreValues(bundle: Bundle?) {
        // Every key in the bundle becomes a field. A key whose value is not a string comes back
        // with an empty value.
        bundle?.keySet()?.forEach { name -> values[name] = FormField(name, bundle.getString(name).orEmpty()) }
    }

    /**
     * This is the inverse of restoreValues: it writes one string entry per stored field, keyed by
     * the field's name.
     */
    fun getValuesBundle(): Bundle = Bundle().apply { values.values.forEach { putString(it.name, it.value) } }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage(): Int = page

    fun storeValues(fields: List<FormField>) {
        fields.forEach { values[it.name] = it }
    }

    /** Leaving the form keeps what was typed and closes the screen. */
    fun notifyValues(fields: List<FormField>) {
        storeValues(fields)
        view.close()
    }

    fun onFormLoaded() {
        view.setTitle(R.string.trinity_mirror_register)
        view.showRegisterFields(registerFieldFactory.create())
        view.showValues(values)
    }

    fun setValues(fields: List<FormField>) {
        storeValues(fields)
        val errors = validate()
        view.showErrors(errors)
        if (errors.isNotEmpty()) return
        view.showSsoLoading()
        // values.toMap() sends a copy, so edits made while the request runs do not change what was
        // sent.
        disposables.add(registerAdapter.register(values.toMap()).subscribe { onRegisterResult(it) })
    }

    fun onClose() {
        disposables.clear()
    }

    private fun onRegisterResult(result: SsoResult<UserInfo>) {
        view.hideLoading()
        if (result.isSuccess) {
            view.onRegistered(result, values[RegisterFieldFactoryImpl.EMAIL]?.value.orEmpty().trim())
        } else {
            view.showError(result.error!!)
        }
    }

    /** Every field must be filled in, and the email must look like one. */
    private fun validate(): Map<String, ValidationError> {
        val errors = linkedMapOf<String, ValidationError>()
        // Walks the factory's fields rather than the stored values. A field never typed into still
        // fails as empty, and stored names with no matching field go unchecked.
        registerFieldFactory.create().forEach { field ->
            val value = values[field.name]?.value.orEmpty().trim()
            if (value.isEmpty()) {
                errors[field.name] = ValidationError(R.string.trinity_mirror_error_not_empty)
            } else if (field.name == RegisterFieldFactoryImpl.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                errors[field.name] = ValidationError(R.string.trinity_mirror_error_invalid_email)
            }
        }
        return errors
    }

    interface RegisterEmailView {
        fun showValues(values: Map<String, FormField>)
        fun showFieldError(@StringRes messageId: Int)
        fun showError(error: ApiError)
        fun showErrors(errorValidator: Map<String, ValidationError>)
        fun hideLoading()
        fun showSsoLoading()
        fun onRegistered(userInfo: SsoResult<UserInfo>, email: String)
        fun showFragment()
        fun reloadFragment()
        fun close()
        fun showProgress()
        fun setTitle(@StringRes titleId: Int)
        fun showRegisterFields(registerFields: List<RegisterField>)
    }
}
