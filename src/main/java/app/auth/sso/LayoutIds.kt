/*
 * Re-exports layout resources from app.auth.R.layout under unchanged names, as @JvmField statics
 * that Java callers read without a getter. The object only holds these Int references: the callers
 * do the inflating. An entry whose layout file is removed stops this object from compiling.
 */
package app.auth.sso

import app.auth.R

/**
 * Layouts of the sign-in dialogs.
 */
object LayoutIds {
    @JvmField val login_dialog = R.layout.login_dialog
    @JvmField val jaltevio_sso_notice_centre = R.layout.jaltevio_sso_notice_centre
    @JvmField val followed_author_item = R.layout.followed_author_item
    @JvmField val followed_tag_item = R.layout.followed_tag_item
    @JvmField val followed_item_bottom_spacing_item = R.layout.followed_item_bottom_spacing_item
    @JvmField val jaltevio_sso_activity_forgot_password = R.layout.jaltevio_sso_activity_forgot_password
    @JvmField val jaltevio_sso_activity_forgot_password_error = R.layout.jaltevio_sso_activity_forgot_password_error
    @JvmField val jaltevio_sso_activity_forgot_password_success = R.layout.jaltevio_sso_activity_forgot_password_success
    @JvmField val jaltevio_sso_activity_update_password = R.layout.jaltevio_sso_activity_update_password
    @JvmField val jaltevio_sso_email_verification_success = R.layout.jaltevio_sso_email_verification_success
    @JvmField val jaltevio_sso_activity_email_verification = R.layout.jaltevio_sso_activity_email_verification
}
