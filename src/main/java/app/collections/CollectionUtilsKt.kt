package app.collections

import scope.Scope
import util.CompactCollection

// Adds [other] to this collection, reusing it when it is already a LinkedHashSet.
fun <T> Collection<T>?.union(other: Collection<T>): Collection<T>? =
    when {
        // An empty other returns the receiver as is, which may be null.
        other.isEmpty() -> this
        this == null -> other
        // A LinkedHashSet receiver is changed in place and returned, so any holder of it sees the
        // added items.
        this is LinkedHashSet -> apply { addAll(other) }
        else -> toMutableSet().apply { addAll(other) }
    }

// Collects the non-null scopes that are not [Scope.Empty].
fun Iterable<Scope?>.filterValidScopes(): CompactCollection<Scope> =
    CompactCollection<Scope>().apply {
        // Null entries and Scope.Empty are both skipped.
        this@filterValidScopes.forEach { scope ->
            scope?.takeIf { isInvalid -> isInvalid != Scope.Empty }?.also { add(it) }
        }
    }
