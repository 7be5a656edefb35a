package app.welnelin

/**
 * Subclasses IllegalStateException, so handlers for that type also catch it.
 */
class WelneLinException(message: String) : IllegalStateException(message)
