package rx

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Each subscription to the returned stream is added to [disposables], so clearing them ends it.
 */
fun <T> Observable<T>.disposeWith(disposables: CompositeDisposable): Observable<T> =
    doOnSubscribe { disposables.add(it) }
