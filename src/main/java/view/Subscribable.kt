package view

import app.rx.Disposable
import app.rx.Observer

/**
 * A view whose user events can be observed.
 */
interface Subscribable<out Event : Any> {
    fun subscribe(observer: Observer<@UnsafeVariance Event>): Disposable
}
