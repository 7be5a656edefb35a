package rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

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

    /**
     * Calls [action] on the main thread once [delay] has passed; disposing the result cancels it.
     */
    @JvmStatic
    fun delay(action: (Any) -> Unit, delay: Long, unit: TimeUnit): Disposable =
        Observable.timer(delay, unit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action(it) }
}
