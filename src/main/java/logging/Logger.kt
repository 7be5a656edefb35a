package logging

import timber.log.Timber

/**
 * The app's logging facade: static calls that hand on to Timber.
 */
object Logger {

    @JvmStatic
    fun e(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.e(throwable, message, *args)
    }

    @JvmStatic
    fun logMessage(message: String) {
        Timber.i(message)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmStatic
    fun debug(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }
}
