package app.rx

/**
 * Ends one subscription to a store.
 */
interface Disposable {
    fun dispose()
}
