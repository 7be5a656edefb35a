// Stand-in for MVIKotlin's LoggingStoreFactory (com.arkivanov.mvikotlin:mvikotlin-logging), which no
// registry here serves: a store factory that logs each store's intents and states through the
// app's Logger, over the project's own store interfaces (app.mvi).
package com.arkivanov.mvikotlin.logging.store

import app.mvi.Bootstrapper
import app.mvi.Executor
import app.mvi.Reducer
import app.mvi.Store
import app.mvi.StoreFactory
import app.rx.Disposable
import app.rx.Observer
import logging.Logger

/**
 * Makes its stores with [delegate]; each store logs, under its name, the intents it accepts and
 * the states it emits.
 */
class LoggingStoreFactory(private val delegate: StoreFactory) : StoreFactory {

    override val isAutoInit: Boolean
        get() = delegate.isAutoInit

    override fun <Intent, Action, Result, State, Label> create(
        name: String?,
        isAutoInit: Boolean,
        initialState: State,
        bootstrapper: Bootstrapper<out Action>?,
        executorFactory: () -> Executor<in Intent, in Action, in State, out Result, out Label>,
        reducer: Reducer<State, in Result>
    ): Store<Intent, State, Label> {
        val store = delegate.create(name, isAutoInit, initialState, bootstrapper, executorFactory, reducer)
        return object : Store<Intent, State, Label> by store {
            override fun accept(intent: Intent) {
                Logger.d("%s intent: %s", name, intent)
                store.accept(intent)
            }

            override fun subscribe(observer: Observer<in State?>): Disposable? =
                store.subscribe(object : Observer<State?> {
                    override fun onNext(value: State?) {
                        Logger.d("%s state: %s", name, value)
                        observer.onNext(value)
                    }
                })
        }
    }
}
