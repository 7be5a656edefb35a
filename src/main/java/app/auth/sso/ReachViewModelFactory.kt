/*
 * Supplies the auth screens' ViewModels to androidx ViewModelProvider. create compares the
 * requested class exactly against five known types and calls a private builder for each one. Each
 * builder looks up AuthDependencies through ComponentProvider using the application context. It
 * then passes the SSO repository, error mapper, scheduler provider and other pieces into that
 * ViewModel's constructor. The companion, a SingletonHolder, builds the factory from a Context
 * through the private constructor.
 */
package app.auth.sso

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.auth.AuthDependencies
import auth.password.SetPasswordViewModel
import com.jaltevio.auth.email.EmailViewModel
import com.jaltevio.auth.verification.JaltevioEmailVerificationViewModel
import token.TokenViewModel
import login.LoginDialogViewModel
import injection.ComponentProvider
import util.SingletonHolder

internal class ReachViewModelFactory private constructor(
  private val applicationContext: Context
) : ViewModelProvider.Factory {

    private fun createVerificationViewModel(): JaltevioEmailVerificationViewModel {
        // Dependencies are looked up on every create call and not cached, so each new ViewModel
        // gets whatever ComponentProvider returns at that moment.
        val dependencies = ComponentProvider.get(applicationContext, AuthDependencies::class.java)
        return JaltevioEmailVerificationViewModel(
          ssoRepository = dependencies.getSsoRepository(),
          errorMapper = dependencies.getErrorMapper(),
          schedulerProvider = dependencies.getSchedulerProvider()
        )
    }

    private fun createEmailViewModel(): EmailViewModel {
        val dependencies = ComponentProvider.get(applicationContext, AuthDependencies::class.java)
        return EmailViewModel(
          ssoRepository = dependencies.getSsoRepository(),
          authNavigatable = dependencies.getAuthNavigatable(),
          errorMapper = dependencies.getErrorMapper(),
          schedulerProvider = dependencies.getSchedulerProvider()
        )
    }

    /**
     * Unlike the other builders, this one also pulls the SSO providers repository, an analytics
     * object from getSsoStatus and the terms-and-privacy navigator from the LoginRadius config.
     */
    private fun createAccountViewModel(): LoginDialogViewModel {
        val dependencies = ComponentProvider.get(applicationContext, AuthDependencies::class.java)
        return LoginDialogViewModel(
            ssoRepository = dependencies.getSsoRepository(),
            authNavigation = dependencies.getAuthNavigatable(),
            schedulerProvider = dependencies.getSchedulerProvider(),
            analytics = dependencies.getSsoStatus(),
            ssoProvidersRepository = dependencies.getSsoProvidersRepository(),
            termsAndPrivacyNavigator = dependencies.getLoginRadiusConfig().termsAndPrivacyNavigator
        )
    }

    private fun createConsentViewModel(): TokenViewModel {
        val dependencies = ComponentProvider.get(applicationContext, AuthDependencies::class.java)
        return TokenViewModel(
          ssoRepository = dependencies.getSsoRepository(),
          ssoTokenUtil = dependencies.getSsoTokenUtil(),
          errorMapper = dependencies.getErrorMapper(),
          schedulerProvider = dependencies.getSchedulerProvider()
        )
    }

    private fun createSignupViewModel(): SetPasswordViewModel {
        val dependencies = ComponentProvider.get(applicationContext, AuthDependencies::class.java)
        return SetPasswordViewModel(
          ssoRepository = dependencies.getSsoRepository(),
          errorMapper = dependencies.getErrorMapper(),
          schedulerProvider = dependencies.getSchedulerProvider()
        )
    }

    /**
     * The when branches only share the type ViewModel, so the cast to T is unchecked. It holds
     * because each branch matches modelClass exactly: a request for EmailViewModel::class.java
     * returns an EmailViewModel. Subclasses and unlisted classes match no branch and end in
     * IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            JaltevioEmailVerificationViewModel::class.java -> createVerificationViewModel()
            EmailViewModel::class.java -> createEmailViewModel()
            TokenViewModel::class.java -> createConsentViewModel()
            SetPasswordViewModel::class.java -> createSignupViewModel()
            LoginDialogViewModel::class.java -> createAccountViewModel()
            else -> throw IllegalArgumentException("Unknown model class $modelClass")
        } as T
    }

    /**
     * The private constructor is reachable only here, so callers get the factory through
     * SingletonHolder by passing a Context.
     */
    companion object : SingletonHolder<ReachViewModelFactory, Context>({ ReachViewModelFactory(it) })
}
