/*
 * Callbacks from a sign-in form: submit with email and password, cancel, or ask to reset the
 * password.
 */
package presentation

interface SignInListener {
  fun onSignInSubmitted(email: String, password: String)
  fun onSignInCancelled()
  fun onForgotPassword()
}
