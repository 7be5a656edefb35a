package rx

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import logging.Logger
import schedulers.SchedulerProvider

/**
 * Runs work later, off the calling thread, on the provider's io scheduler. The subscription goes
 * into the caller's disposables, so disposing them drops work that has not run yet.
 */
object DelayedRunner {

    fun runAction(disposables: CompositeDisposable, schedulerProvider: SchedulerProvider, action: Action) {
        disposables.add(
            Completable.fromAction(action)
                .subscribeOn(schedulerProvider.io())
                .subscribe({}, { Logger.e(it, "Delayed work failed") })
        )
    }
}
