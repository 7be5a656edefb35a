package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import retrofit2.HttpException
import java.io.IOException
import timber.log.Timber

/**
 * Runs with no dependencies, so the handler can be installed before other initializers start.
 */
class RxJavaErrorHandlerInitializer : Initializer<Unit> {

    override fun create(context: Context) = installErrorHandler(context)

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    // Install a global RxJava default error handler
    fun installErrorHandler(context: Context) {
        // Every error reaching this handler goes through forwardError and then handleError.
        RxJavaPlugins.setErrorHandler { e -> forwardError(e) }
    }

    private fun forwardError(e: Throwable) {
        handleError(e)
    }

    private fun handleError(error: Throwable) {
        // Debug
        error.printStackTrace()

        // Handle RxJava Errors
        val e = if (error is UndeliverableException) {
            // Classification uses the cause of an UndeliverableException, not the wrapper.
            error.cause!!
        } else {
            error
        }

        // true means dealt with here; false reaches the log call at the end. First matching type
        // wins, so subclasses follow their parent's branch.
        val errorHandled = when (e) {
            // Network and interruption errors are ignored
            is IOException -> true

            is InterruptedException -> true

            // NullPointerExceptions
            is NullPointerException -> {
                // These types go to the current thread's uncaught-exception handler, the same
                // route an unhandled throw takes.
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                true
            }

            // Invalid arguments
            is IllegalArgumentException -> {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                // handled
                true
            }

            // Invalid array indexes
            is IndexOutOfBoundsException -> {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                true
            }

            // Retrofit error
            is HttpException -> {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                true
            }

            // Unexpected state exception
            is IllegalStateException -> {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                // handled
                true
            }

            is OnErrorNotImplementedException -> {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                // handled
                true
            }

            // Each wrapped exception is handled, then the composite itself is logged
            is CompositeException -> {
                // Recursion also covers CompositeException instances nested at any depth.
                e.exceptions.forEach { handleError(it) }
                false
            }

            // Anything else is logged
            else -> {
                false
            }
        }

        // Only errors marked false are logged.
        if (!errorHandled) {
            Timber.w(e, "Undeliverable exception received, not sure what to do")
        }
    }
}
