package util

/**
 * A pair of values, as the stores return them.
 */
typealias Pair2<A, B> = Pair<A, B>
