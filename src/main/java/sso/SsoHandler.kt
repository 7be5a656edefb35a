package sso

import androidx.fragment.app.FragmentManager

/**
 * What a screen needs of sign-in: whether a user is signed in, and the login dialog (shown in the
 * given fragment manager under [loginDialogFragmentTag]).
 */
interface SsoHandler {
    val loginDialogFragmentTag: String

    fun isLoggedIn(): Boolean

    fun showLoginDialog(fragmentManager: FragmentManager)
}
