package rx

import io.reactivex.disposables.Disposable

/**
 * Null-safe helpers for subscriptions that may not have started.
 */
object RxUtil {

    /**
     * A null subscription counts as disposed: nothing is running.
     */
    @JvmStatic
    fun isDisposed(disposable: Disposable?): Boolean = disposable?.isDisposed ?: true

    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * A payload-free event for streams that only signal that something happened.
     */
    @JvmField
    val EMPTY_EVENT: Any = Any()
}
