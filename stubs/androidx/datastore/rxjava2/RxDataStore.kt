// Stand-in for androidx.datastore:datastore-rxjava2 (RxDataStore), which no registry here serves:
// a small working replacement over the served datastore-core and kotlinx-coroutines-rx2.
package androidx.datastore.rxjava2

import androidx.datastore.core.DataStore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.asSingle
import kotlinx.coroutines.rx2.await

/**
 * An Rx front for a [DataStore]: reads come as a [Flowable], writes as a [Single]. Both run in
 * [scope], which lives as long as the store; each Rx subscription is its own job, ended by its
 * Disposable.
 */
class RxDataStore<T : Any> internal constructor(
    private val delegate: DataStore<T>,
    private val scope: CoroutineScope
) {
    private val rxContext = scope.coroutineContext.minusKey(Job)

    /** Emits the current data, then again after every change. */
    fun data(): Flowable<T> = delegate.data.asFlowable(rxContext)

    /**
     * Applies [transform] to the current data and stores its result. The write starts at once,
     * whether or not the returned [Single] is subscribed; the [Single] gives the stored data.
     */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        scope.async {
            delegate.updateData { current -> transform.apply(current).await() }
        }.asSingle(rxContext)
}
