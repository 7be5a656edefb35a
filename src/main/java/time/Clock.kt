package time

/**
 * The current time in epoch milliseconds.
 */
fun interface Clock {
    fun get(): Long
}
