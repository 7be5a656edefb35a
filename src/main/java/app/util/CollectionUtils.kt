package app.util

import java.util.Collections

fun hasNoItems(items: Collection<*>): Boolean = items.isEmpty()

/**
 * Sorts the list in place; the sort is stable, so equal items keep their order.
 */
fun <T> sortWithComparator(comparator: Comparator<in T>, items: MutableList<T>) {
    Collections.sort(items, comparator)
}
