package app.rx

/**
 * Receives the values a store emits.
 */
interface Observer<T> {
    fun onNext(value: T)
}
