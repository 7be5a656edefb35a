package utils

/**
 * Kotlin/Native freezes shared objects; there is no freezing on the JVM, so nothing can freeze
 * [obj] and there is nothing to check.
 */
@Suppress("UNUSED_PARAMETER")
fun ensureNeverFrozen(obj: Any) {
}
