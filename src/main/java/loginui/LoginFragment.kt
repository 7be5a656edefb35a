package loginui

import androidx.fragment.app.Fragment
import app.auth.sso.SsoConfig
import javax.inject.Inject

/**
 * The sign-in fragment the app's graph injects (BlocksFragmentInjector); it holds the sign-in
 * configuration.
 */
class LoginFragment : Fragment() {

    @Inject
    lateinit var loginRadiusConfig: SsoConfig
}
