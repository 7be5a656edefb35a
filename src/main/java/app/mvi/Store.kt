/*
 * Accepts intents and lets observers subscribe to state updates and to separate labels.
 */
package app.mvi

import app.rx.Disposable
import app.rx.Observer

interface Store<Intent, State, Label> {
    fun init()
    fun accept(intent: Intent)
    fun dispose()
    fun subscribeLabels(observer: Observer<in Label>): Disposable?
    fun subscribe(observer: Observer<in State?>): Disposable?
}
