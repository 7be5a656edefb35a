package authimpl

import android.content.Context
import auth.AuthPresenter

/**
 * The app's sign-in presenter.
 */
class AuthProvider(private val context: Context) : AuthPresenter
