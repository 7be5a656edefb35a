package utils

/**
 * Sorts the list in place in the order the comparator gives.
 */
fun <T> sortList(comparator: Comparator<in T>, list: MutableList<T>) {
    list.sortWith(comparator)
}
