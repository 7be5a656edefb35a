package account

import password.ForgotPasswordCallback

/**
 * Asks for a password reset email.
 */
interface ForgotPasswordService {
    fun sendPasswordReset(email: String, forgotPasswordCallback: ForgotPasswordCallback)
}
