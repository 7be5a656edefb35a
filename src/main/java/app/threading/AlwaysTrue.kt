package app.threading

import androidx.annotation.RestrictTo

/**
 * Function and predicate that always return true.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AlwaysTrue : () -> Boolean, (Any) -> Boolean {
    override fun invoke(): Boolean = true
    /**
     * The argument is never read, so every non-null value passes.
     */
    override fun invoke(ignored: Any): Boolean = true
}
