package auth

/**
 * Presents the sign-in screens.
 */
interface AuthPresenter
