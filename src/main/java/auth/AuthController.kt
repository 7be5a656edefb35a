package auth

/**
 * Drives the sign-in flow for a screen.
 */
interface AuthController
