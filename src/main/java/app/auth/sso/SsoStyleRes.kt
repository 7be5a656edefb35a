package app.auth.sso

import app.auth.R

/**
 * Window animations of the sign-in dialogs.
 */
object SsoStyleRes {
    @JvmField val LoginDialogWindowAnimations = R.style.LoginDialogWindowAnimations
    @JvmField val NoticeCentreWindowAnimations = R.style.NoticeCentreWindowAnimations
}
