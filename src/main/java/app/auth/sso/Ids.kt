/*
 * Re-exports resource ids from app.auth.R.id under their own names, so callers reach them through
 * this object instead of the R class. Each entry is a @JvmField val inside an object, which Kotlin
 * compiles to a static field. Java therefore reads Ids.login_dialog_title directly, with no
 * INSTANCE and no getter, and Kotlin reads it as a plain property.
 */
package app.auth.sso

import app.auth.R

/**
 * View ids of the sign-in dialogs.
 */
object Ids {
    /**
     * Each value is set once, when the object is first used, and equals its R.id counterpart. If
     * an id is renamed or removed in the layouts, compilation fails here and not at the places
     * that use Ids.
     */
    @JvmField val login_dialog_title = R.id.login_dialog_title
    @JvmField val login_dialog_cancel_button = R.id.login_dialog_cancel_button
    @JvmField val login_dialog_signin_button = R.id.login_dialog_signin_button
    @JvmField val login_dialog_google_button = R.id.login_dialog_google_button
    @JvmField val tvRegisterTerms = R.id.tvRegisterTerms
    @JvmField val sso_notice_centre_main_text = R.id.sso_notice_centre_main_text
    @JvmField val sso_notice_centre_close_button = R.id.sso_notice_centre_close_button
    @JvmField val ll_trinity_mirror_login_email_root = R.id.ll_trinity_mirror_login_email_root
    @JvmField val bt_trinity_mirror_forget_reset = R.id.bt_trinity_mirror_forget_reset
    @JvmField val ev_trinity_mirror_forgot_email = R.id.ev_trinity_mirror_forgot_email
    @JvmField val bar_trinity_mirror_login_email_toolbar = R.id.bar_trinity_mirror_login_email_toolbar
    @JvmField val bt_trinity_mirror_forget_error_retry = R.id.bt_trinity_mirror_forget_error_retry
    @JvmField val bt_trinity_mirror_forget_success_done = R.id.bt_trinity_mirror_forget_success_done
    @JvmField val trinity_mirror_update_password_reset_button = R.id.trinity_mirror_update_password_reset_button
    @JvmField val trinity_mirror_update_password_password = R.id.trinity_mirror_update_password_password
    @JvmField val trinity_mirror_update_password_confirm = R.id.trinity_mirror_update_password_confirm
    @JvmField val trinity_mirror_update_password_form = R.id.trinity_mirror_update_password_form
    @JvmField val trinity_mirror_update_password_container = R.id.trinity_mirror_update_password_container
    @JvmField val trinity_mirror_email_verification_success_title = R.id.trinity_mirror_email_verification_success_title
    @JvmField val trinity_mirror_email_verification_success_text = R.id.trinity_mirror_email_verification_success_text
    @JvmField val trinity_mirror_account_created_done_button = R.id.trinity_mirror_account_created_done_button
    @JvmField val trinity_mirror_email_verification_container = R.id.trinity_mirror_email_verification_container
}
