package app.auth.sso

import app.auth.R

/**
 * Widths of the sign-in dialogs (0: the full window width).
 */
object SsoDimenRes {
    @JvmField val login_dialog_min_width = R.dimen.login_dialog_min_width
    @JvmField val sso_notice_centre_min_width = R.dimen.sso_notice_centre_min_width
}
