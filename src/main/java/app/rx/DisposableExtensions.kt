package app.rx

import io.reactivex.disposables.Disposable

/**
 * Disposes this subscription if there is one and it is still running.
 */
fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) {
        dispose()
    }
}
