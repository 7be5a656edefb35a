package schedulers

import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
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

    /** Where results are delivered to the screens: the main thread. */
    open fun ui(): Scheduler = AndroidSchedulers.mainThread()

    fun <T> schedulersTransformer(): SchedulersTransformer<T> = SchedulersTransformer(io(), ui())

    fun <T> schedulers(): SchedulersTransformer<T> = SchedulersTransformer(io(), ui())

    fun <T> observableSchedulers(): SchedulersTransformer<T> = SchedulersTransformer(io(), ui())

    fun <T> singleSchedulers(): SchedulersTransformer<T> = SchedulersTransformer(io(), ui())

    fun <T> resultSchedulers(): SchedulersTransformer<T> = SchedulersTransformer(io(), ui())

    /**
     * Subscribes on [subscribeOn] and delivers on [observeOn], whatever kind of stream it is
     * composed into.
     */
    class SchedulersTransformer<T>(
        private val subscribeOn: Scheduler,
        private val observeOn: Scheduler
    ) : ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T> {

        override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.subscribeOn(subscribeOn).observeOn(observeOn)

        override fun apply(upstream: Single<T>): SingleSource<T> =
            upstream.subscribeOn(subscribeOn).observeOn(observeOn)

        override fun apply(upstream: Maybe<T>): MaybeSource<T> =
            upstream.subscribeOn(subscribeOn).observeOn(observeOn)
    }

    /**
     * Runs a Completable's work on io() and reports its end on the main thread.
     */
    fun completableTransformer(): CompletableTransformer =
        CompletableTransformer { upstream -> upstream.subscribeOn(io()).observeOn(AndroidSchedulers.mainThread()) }

    /** Runs a Completable's work on io() and signals its completion on ui(). */
    fun completableSchedulers(): CompletableTransformer =
        CompletableTransformer { upstream -> upstream.subscribeOn(io()).observeOn(ui()) }

    /** Where timers and delays run. */
    open fun computation(): Scheduler = Schedulers.computation()
}
