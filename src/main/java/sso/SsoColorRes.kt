package sso

/**
 * Colours of the sign-in screens.
 */
object SsoColorRes {
    @JvmField val colorPrimary = R.color.colorPrimary
}
