package util

/**
 * A read-only list of few items that grows one item at a time: its storage is exactly as large as
 * its content, and an empty one allocates nothing.
 */
class CompactCollection<T> : AbstractList<T>() {

    private var items: Array<Any?> = EMPTY

    override val size: Int
        get() = items.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): T = items[index] as T

    fun add(item: T) {
        items = items.copyOf(items.size + 1).also { it[items.size] = item }
    }

    private companion object {
        val EMPTY = arrayOf<Any?>()
    }
}
