package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hands out the schedulers background work runs on, so tests can swap them.
 */
open class SchedulerProvider {

    open fun io(): Scheduler = Schedulers.io()

    /**
     * Where results are observed: the main thread.
     */
    open fun observeScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
