/*
 * Supplies the auth layer, with AuthProvider as the AuthPresenter and AuthViewController as the
 * AuthController. The controller is built from the context, the navigation target, the analytics
 * component and the consent manager passed in.
 */
package app.di3

import analytics.AppComponent
import android.content.Context
import auth.AuthController
import auth.AuthNavigatable
import auth.AuthPresenter
import authimpl.AuthProvider
import authimpl.AuthViewController
import app.consent.ConsentManager

class AuthModule {

    fun provideAuthProvider(context: Context): AuthPresenter = AuthProvider(context)

    fun provideAuthNavigation(
        context: Context,
        authNavigatable: AuthNavigatable,
        analyticsModule: AppComponent,
        cmpManager: ConsentManager
    ): AuthController =
        AuthViewController(context, authNavigatable, analyticsModule, cmpManager
            )
}
