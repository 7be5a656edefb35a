package baseactivity

import components.HiltActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider

/**
 * The base of the app's screens: the schedulers their streams run on, and the subscriptions that
 * end with the screen.
 */
abstract class BaseActivity : HiltActivity() {

    protected val schedulerProvider: SchedulerProvider = SchedulerProvider()

    private val disposables = CompositeDisposable()

    /**
     * The subscription is disposed when the activity is destroyed.
     */
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
