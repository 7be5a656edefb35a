package auth

/**
 * A screen the sign-in flow can navigate from.
 */
interface AuthNavigatable
