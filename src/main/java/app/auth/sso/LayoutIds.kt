package app.auth.sso

import app.auth.R

/**
 * Layouts of the sign-in dialogs.
 */
object LayoutIds {
    @JvmField val login_dialog = R.layout.login_dialog
    @JvmField val jaltevio_sso_notice_centre = R.layout.jaltevio_sso_notice_centre
}
