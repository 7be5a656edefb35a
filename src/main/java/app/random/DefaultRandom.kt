/*
 * Gives each thread its own java.util.Random, created the first time that thread uses it.
 */
package app.random

internal class DefaultRandom : RandomBase() {
    private val implStorage = ImplStorage()

    // One java.util.Random per thread
    override val impl: java.util.Random
        get() = implStorage.get()

    private class ImplStorage : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }
}
