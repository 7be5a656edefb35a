/*
 * Adapts an authentication service and a login view to the SsoHandler interface. Login state is
 * read from the service, and the login dialog is opened through the view with the fixed origin.
 */
package com.jaltevio.discover

import androidx.fragment.app.FragmentManager
import auth.AuthService
import sso.SsoEvent
import presentation.LoginView
import sso.SsoHandler

class DefaultSsoHandler(
    private val ssoRepository: AuthService,
    private val authNavigation: LoginView,
    private val ssoEventOrigin: SsoEvent.SsoOrigin,
    override val loginDialogFragmentTag: String
) : SsoHandler {
    override fun isLoggedIn(): Boolean {
        return ssoRepository.isLoggedIn()
    }

    override fun showLoginDialog(fragmentManager: FragmentManager) {
        authNavigation.openSocialProvider(ssoEventOrigin, fragmentManager)
    }
}
