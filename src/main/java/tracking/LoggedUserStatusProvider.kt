package tracking

/**
 * Tells the analytics configuration about the signed-in user.
 */
interface LoggedUserStatusProvider
