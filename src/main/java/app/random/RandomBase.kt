package app.random

/**
 * Implements the [Random2] operations on top of the [java.util.Random] returned by [impl].
 */
internal abstract class RandomBase : Random2() {

    internal abstract val impl: java.util.Random

    /**
     * Uses the top bitCount bits of nextInt(), moved to the low end.
     */
    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(impl.nextInt(), bitCount)

    override fun nextInt(): Int =
        impl.nextInt()

    override fun nextInt(until: Int): Int =
        impl.nextInt(until)
}
