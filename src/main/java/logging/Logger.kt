/*
 * Static logging calls that each pass straight to Timber, so what is output depends on the trees
 * planted. Several names share a level. e(Throwable), logThrowable, log(Throwable), logError and
 * error(Throwable) log at error. d, log and debug with a message log at debug. i, info and
 * logMessage log at info, and warn goes through w.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade: static calls that hand on to Timber.
 */
object Logger {

    /**
     * Timber fills the message's format placeholders from args.
     */
    @JvmStatic
    fun e(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.e(throwable, message, *args)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun w(message: String, vararg args: Any?) {
        Timber.w(message, *args)
    }

    @JvmStatic
    fun w(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.w(throwable, message, *args)
    }

    @JvmStatic
    fun i(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    /**
     * Unlike e(Throwable), this logs the throwable at debug level.
     */
    @JvmStatic
    fun d(throwable: Throwable) {
        Timber.d(throwable)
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

    @JvmStatic
    fun d(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun info(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    @JvmStatic
    fun warn(message: String, vararg args: Any?) {
        w(message, *args)
    }

    @JvmStatic
    fun error(message: String, vararg args: Any?) {
        Timber.e(message, *args)
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.e(throwable, message, *args)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
