package subject

import app.rx.Disposable
import app.rx.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each value it gets to the observers subscribed at that time.
 */
interface Subject<T> : Observer<T> {
    fun subscribe(observer: Observer<T>): Disposable
}

/**
 * A subject without a current value: an observer gets only the values that come after it
 * subscribed.
 */
fun <T> createSubject(): Subject<T> = PublishSubject()

private class PublishSubject<T> : Subject<T> {

    private val observers = CopyOnWriteArrayList<Observer<T>>()

    override fun onNext(value: T) {
        observers.forEach { it.onNext(value) }
    }

    override fun subscribe(observer: Observer<T>): Disposable {
        observers += observer
        return object : Disposable {
            override fun dispose() {
                observers -= observer
            }
        }
    }
}
