package navigation

import login.LoginCredentials
import login.SocialNetwork
import sso.SsoResult
import sso.UserInfo

/**
 * Where the sign-in screens hand over: social sign-in, and the results the app's sign-in flow
 * waits for.
 */
interface AuthNavigation {
    fun dismissLoading()
    fun loginWithSocialNetwork(socialNetwork: SocialNetwork, credentials: LoginCredentials)
    fun onSsoLoginCallback(result: SsoResult<UserInfo>)
    fun onSsoLoginResult(result: SsoResult<UserInfo>)
}
