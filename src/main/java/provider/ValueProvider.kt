package provider

/**
 * Gives a value each time it is asked, so the value can change between calls.
 */
fun interface ValueProvider<T> {
    fun get(): T
}
