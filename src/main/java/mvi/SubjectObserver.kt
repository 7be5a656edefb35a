package mvi

import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.Subject

/**
 * Feeds the items and the error of one bound stream into subject. The end of that stream does not
 * complete the subject, so the subject can be bound again; dispose ends this binding only.
 */
class SubjectObserver<T : Any>(private val subject: Subject<T>) : DisposableObserver<T>() {

    override fun onNext(t: T) {
        subject.onNext(t)
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun onComplete() {
    }
}
