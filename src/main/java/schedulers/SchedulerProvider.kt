package schedulers

import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hands out the schedulers background work runs on, so tests can swap them.
 */
open class SchedulerProvider {

    open fun io(): Scheduler = Schedulers.io()

    /**
     * Runs a Single's work on io() and hands its result to the main thread.
     */
    open fun <T> singleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.subscribeOn(io()).observeOn(AndroidSchedulers.mainThread()) }

    /**
     * Where results are observed: the main thread.
     */
    open fun observeScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
