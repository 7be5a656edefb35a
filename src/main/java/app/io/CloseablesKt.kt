package app.io

import java.io.Closeable

/**
 * Closes this [Closeable], suppressing possible exception or error thrown by [Closeable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed exceptions of [cause].
 *
 * @param cause the exception occurred before this Closeable has been closed.
 */
fun Closeable?.closeFinally(cause: Throwable?) = when {
    // A null receiver is a no-op.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The close failure is attached to cause, so the original exception is not masked.
            cause.addSuppressed(closeException)
        }
}
