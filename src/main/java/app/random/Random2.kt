package app.random

import platform.Platforms
import java.io.Serializable

/**
 * A random number generator producing [Int] values.
 *
 * The random operations of this class throw an [IllegalArgumentException] in case of an empty range.
 */
abstract class Random2 {
    /**
     * Returns an integer with random bits in the specified [bitCount] lower bits and zeros in the upper bits.
     *
     * @param bitCount number of lower bits to fill with random data.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns the next random signed [Int] number.
     */
    abstract fun nextInt(): Int

    /**
     * Returns an [Int] number between zero (inclusive) and [until] (exclusive) picked from this random number generator.
     *
     * @param until upper bound (exclusive) for the number to get.
     */
    abstract fun nextInt(until: Int): Int

    /**
     * Returns an [Int] number between [from] (inclusive) and [until] (exclusive) picked from this random number generator.
     *
     * @param from lower bound (inclusive) for the number to get.
     * @param until upper bound (exclusive) for the number to get. Must be greater than [from].
     *
     * @return an [Int] number `number` such that `from <= number < until`.
     */
    open fun nextInt(from: Int, until: Int): Int {
        checkRangeNotEmpty(from, until)

        val n = until - from
        // The difference wraps when the span is 2^31 or more. For example, from = Int.MIN_VALUE
        // and until = 0 gives n = Int.MIN_VALUE, which is still a power of two.
        return if (n > 0 || n == Int.MIN_VALUE) {
            // This holds only for powers of two, e.g. n = 8: 8 and -8 = 8. Then floorLog2(n) bits
            // cover 0 until n exactly.
            val rnd = if (n and -n == n) {
                nextBits(floorLog2(n))
            } else {
                var bits: Int
                var v: Int
                // Retry while the value falls into the incomplete last bucket
                do {
                    // ushr 1 keeps the value non-negative, giving 31 random bits.
                    bits = nextInt() ushr 1
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            from + rnd
        } else {
            // The span exceeds 2^31 here, so full Ints are drawn and out-of-range ones rejected.
            // Each try succeeds more than half the time.
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            rnd
        }
    }

    /**
     * The default random number generator; delegates to the platform's implementation.
     */
    companion object Default : Random2(), Serializable {
        /**
         * Chosen once, when Default is initialized.
         */
        private val defaultRandom: Random2 = Platforms.current.defaultRandom()

        /**
         * Deserialization resolves to the Default singleton, never a second instance.
         */
        private object SerializedForm : Serializable {
            private fun readResolve(): Any = Default
        }

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)

        override fun nextInt(): Int = defaultRandom.nextInt()

        override fun nextInt(until: Int): Int = defaultRandom.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int = defaultRandom.nextInt(from, until)

        private fun writeReplace(): Any = SerializedForm
    }
}
