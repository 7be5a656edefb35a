/*
 * Reports the status bar's top inset height to Rx subscribers as a Single. A subscription installs
 * a window-insets listener on the given view, and the first applied insets set a value cached in
 * this singleton, so later subscriptions get it at once. Disposing the subscription removes the
 * listener.
 */
package app.status.bar

import android.os.Build
import android.view.View
import android.view.WindowInsets
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.MainThreadDisposable

object StatusBarInsets {

    // Cached top inset; -1 until the first insets have been applied
    private var topInset = -1

    @JvmStatic
    fun observeTopInset(view: View): Single<Int> = Single.create { emitter ->
        subscribeTopInset(view, emitter)
    }

    private fun subscribeTopInset(
        view: View,
        emitter: SingleEmitter<Int>
    ) {
        // A cached zero is treated like no value, so each subscription listens again until a
        // positive inset is seen.
        if (topInset > 0) {
            emitter.onSuccess(topInset)
        } else {
            view.setOnApplyWindowInsetsListener { appliedView, insets ->
                onApplyInsets(emitter, appliedView, insets)
            }

            // MainThreadDisposable runs onDispose on the main thread, where view listeners are
            // set.
            emitter.setDisposable(object : MainThreadDisposable() {
                override fun onDispose() {
                    view.setOnApplyWindowInsetsListener(null)
                }
            })
        }
    }

    private fun onApplyInsets(emitter: SingleEmitter<Int>, view: View?, insets: WindowInsets): WindowInsets {
        // API 30 and later read system-bar insets; older versions use the deprecated
        // systemWindowInsetTop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            topInset = insets.getInsets(WindowInsets.Type.systemBars()).top
            emitter.onSuccess(topInset)
        } else {
            @Suppress("DEPRECATION")
            topInset = insets.systemWindowInsetTop
            emitter.onSuccess(topInset)
        }

        // Returned unconsumed, so dispatch can carry on to child views.
        return insets
    }
}
