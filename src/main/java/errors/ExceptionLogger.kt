package errors

import logging.Logger

/**
 * Logs errors that are handled but worth knowing about.
 */
object ExceptionLogger {
    fun log(throwable: Throwable) {
        Logger.e(throwable)
    }
}
