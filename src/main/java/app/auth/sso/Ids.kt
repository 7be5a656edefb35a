package app.auth.sso

import app.auth.R

/**
 * View ids of the sign-in dialogs.
 */
object Ids {
    @JvmField val login_dialog_title = R.id.login_dialog_title
    @JvmField val login_dialog_cancel_button = R.id.login_dialog_cancel_button
    @JvmField val login_dialog_signin_button = R.id.login_dialog_signin_button
    @JvmField val login_dialog_google_button = R.id.login_dialog_google_button
    @JvmField val tvRegisterTerms = R.id.tvRegisterTerms
    @JvmField val sso_notice_centre_main_text = R.id.sso_notice_centre_main_text
    @JvmField val sso_notice_centre_close_button = R.id.sso_notice_centre_close_button
}
