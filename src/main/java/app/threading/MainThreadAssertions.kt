@file:JvmName("MainThreadAssertions")

package app.threading

import android.os.Looper

import androidx.annotation.RestrictTo

import io.reactivex.disposables.Disposables

import io.reactivex.Observer

/**
 * Returns false and signals an error to [observer] when not called on the main thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun checkOnMainThread(observer: Observer<*>): Boolean {
    // Compares loopers, so a background thread with its own Looper still fails.
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        // The observer gets a subscription before the error, as Rx observers expect.
        observer.onSubscribe(Disposables.empty())
        observer.onError(
            IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}")
        )
        false
    } else true
}
