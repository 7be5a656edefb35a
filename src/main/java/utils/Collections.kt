package utils

import java.util.ArrayDeque

/**
 * The list's items in a deque, in the same order.
 */
fun <T> listToDeque(list: List<T>): ArrayDeque<T> = ArrayDeque(list)
