package login

import app.callbacks.SingleCallback
import com.jaltevio.domain.model.sso.LoginParams

/**
 * Signs a user in with an email and password (the outcome goes to the callback) or with a social
 * network.
 */
interface LoginCredentials {
    fun login(loginParams: LoginParams, callback: SingleCallback)

    /** Opens the sign-in page of the social network; its result comes back to the host screen. */
    fun startSocialLogin(socialNetwork: SocialNetwork)
}
