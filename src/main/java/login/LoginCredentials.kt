package login

import app.callbacks.SingleCallback
import com.jaltevio.domain.model.sso.LoginParams

/**
 * Signs a user in with an email and password; the outcome goes to the callback.
 */
interface LoginCredentials {
    fun login(loginParams: LoginParams, callback: SingleCallback)
}
