package authimpl

import analytics.AppComponent
import android.content.Context
import app.consent.ConsentManager
import auth.AuthController
import auth.AuthNavigatable

/**
 * The sign-in flow of one screen, with the analytics and consent it reports to.
 */
class AuthViewController(
    private val context: Context,
    private val authNavigatable: AuthNavigatable,
    private val analyticsModule: AppComponent,
    private val cmpManager: ConsentManager
) : AuthController
