package loginui

import components.HiltFragment
import app.auth.sso.SsoConfig
import javax.inject.Inject

/**
 * The sign-in fragment the app's graph injects (BlocksFragmentInjector); it holds the sign-in
 * configuration.
 */
class LoginFragment : HiltFragment() {

    @Inject
    lateinit var loginRadiusConfig: SsoConfig
}
