package app.random

internal fun rangeErrorMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

/**
 * Checks that the range from [from] (inclusive) to [until] (exclusive) is not empty.
 *
 * @throws IllegalArgumentException if range is empty
 */
internal fun checkRangeNotEmpty(from: Int, until: Int) {
    require(until > from) { rangeErrorMessage(from, until) }
}

/**
 * Gives the index of the highest set bit, e.g. floorLog2(8) = 3. It gives -1 for 0.
 */
internal fun floorLog2(value: Int): Int =
    31 - value.countLeadingZeroBits()

// Upper bitCount bits of value moved to the low end; zero when bitCount is 0
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    (value ushr (32 - bitCount)) and (-bitCount shr 31)


/**
 * Returns a random [Int] number within the given [IntRange].
 *
 * @throws IllegalArgumentException if the range is empty.
 */
public fun Random2.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    // last + 1 would overflow at Int.MAX_VALUE, so the range is shifted down one. For example,
    // 5..MAX uses nextInt(4, MAX) + 1. The full Int range uses nextInt().
    return if (range.last < Int.MAX_VALUE) nextInt(range.first, range.last + 1)
    else if (range.first > Int.MIN_VALUE) nextInt(range.first - 1, range.last) + 1
    else nextInt()
}
