package app.logging

import timber.log.Timber

/**
 * Debug logging for the app's components: static calls that hand on to Timber. The message is a
 * format string for the arguments, as in String.format.
 */
object Logger {

    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }
}
