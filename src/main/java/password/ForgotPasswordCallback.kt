package password

import sso.SsoResult

/**
 * Receives the outcome of a password reset request.
 */
interface ForgotPasswordCallback {
    fun onResult(response: SsoResult<Boolean>)
}
