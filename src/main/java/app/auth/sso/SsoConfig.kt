/*
 * Holds the settings AuthServiceImpl reads: API key and secret, site name, verification and reset
 * URLs, plus a navigator listener.
 */
package app.auth.sso

import android.content.Context
import app.login.SessionListener

data class SsoConfig(
  val context: Context,
  val apiKey: String,
  val apiSecret: String,
  val siteName: String,
  val publicationName: String,
  val verificationUrl: String,
  val forgotPasswordUrl: String,
  val appDomainUrl: String,
  val termsAndPrivacyNavigator: SessionListener
) {
    companion object
}
