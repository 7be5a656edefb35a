/*
 * Lists the authentication services, session and error helpers, configuration and login view that
 * an outer component must expose to auth screens. It holds only property declarations and no
 * logic.
 */
package app.di.auth

import app.auth.sso.SsoConfig
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.SocialProvidersRepository
import app.analytics.PlaybackListener as AppLockManager
import authservices.LoginService
import presentation.LoginView
import schedulers.SchedulerProvider

interface AuthDependencies {

    /**
     * AppLockManager is an import alias of PlaybackListener.
     */
    val ssoStatus : AppLockManager
    val schedulerProvider: SchedulerProvider
    val errorMapper: ErrorMapper
    val authNavigatable: LoginView
    val ssoTokenUtil: SessionManager
    val loginRadius: app.auth.sso.AuthService
    val loginRadiusConfig: SsoConfig
    val ssoProvidersRepository: SocialProvidersRepository
    val ssoRepository: auth.AuthService
    val loginService: LoginService
}
