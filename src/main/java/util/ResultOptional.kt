package util

/**
 * A value that may be absent, for streams that cannot carry null.
 */
class ResultOptional<T> private constructor(private val value: T?) {

    fun hasValue(): Boolean = value != null

    /**
     * Throws NoSuchElementException when there is no value.
     */
    fun value(): T = value ?: throw NoSuchElementException("No value present")

    companion object {
        fun <T> empty(): ResultOptional<T> = ResultOptional(null)

        fun <T> of(value: T?): ResultOptional<T> = ResultOptional(value)
    }
}
