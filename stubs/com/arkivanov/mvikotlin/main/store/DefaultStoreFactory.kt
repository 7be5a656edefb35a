// Stand-in for MVIKotlin's DefaultStoreFactory (com.arkivanov.mvikotlin:mvikotlin-main), which no
// registry here serves: a small working store written from its callers, over the project's own
// store interfaces (app.mvi).
package com.arkivanov.mvikotlin.main.store

import app.mvi.Bootstrapper
import app.mvi.Executor
import app.mvi.Reducer
import app.mvi.Store
import app.mvi.StoreFactory
import app.rx.Disposable
import app.rx.Observer

/**
 * Builds stores that start (init) as soon as they are made, unless create says otherwise.
 */
class DefaultStoreFactory : StoreFactory {

    override val isAutoInit: Boolean = true

    override fun <Intent, Action, Result, State, Label> create(
        name: String?,
        isAutoInit: Boolean,
        initialState: State,
        bootstrapper: Bootstrapper<out Action>?,
        executorFactory: () -> Executor<in Intent, in Action, in State, out Result, out Label>,
        reducer: Reducer<State, in Result>
    ): Store<Intent, State, Label> =
        DefaultStore(initialState, bootstrapper, executorFactory(), reducer).also {
            if (isAutoInit) it.init()
        }

    /**
     * Intents go to the executor; each result the executor dispatches is reduced into the new
     * state, which every state observer then gets. A new state observer gets the current state at
     * once. All of it runs on the caller's thread.
     */
    private class DefaultStore<Intent, Action, Result, State, Label>(
        initialState: State,
        private val bootstrapper: Bootstrapper<out Action>?,
        private val executor: Executor<in Intent, in Action, in State, out Result, out Label>,
        private val reducer: Reducer<State, in Result>
    ) : Store<Intent, State, Label> {

        private var state: State? = initialState
        private val stateObservers = ArrayList<Observer<in State?>>()
        private val labelObservers = ArrayList<Observer<in Label>>()

        override fun init() {
            executor.init(object : Executor.ExecutorCallbacks<State, Result, Label> {
                @Suppress("UNCHECKED_CAST")
                override fun getState(): State = state as State

                override fun onResult(result: Result) {
                    state = with(reducer) { getState().reduce(result) }
                    stateObservers.toList().forEach { it.onNext(state) }
                }

                override fun publishLabel(label: Label) {
                    labelObservers.toList().forEach { it.onNext(label) }
                }
            })
            bootstrapper?.setOutput { executor.executeAction(it) }
            bootstrapper?.invoke()
        }

        override fun accept(intent: Intent) {
            executor.execute(intent)
        }

        override fun dispose() {
            bootstrapper?.dispose()
            executor.dispose()
            stateObservers.clear()
            labelObservers.clear()
        }

        override fun subscribeLabels(observer: Observer<in Label>): Disposable {
            labelObservers += observer
            return remover(labelObservers, observer)
        }

        override fun subscribe(observer: Observer<in State?>): Disposable {
            stateObservers += observer
            observer.onNext(state)
            return remover(stateObservers, observer)
        }

        private fun <T> remover(observers: MutableList<T>, observer: T): Disposable =
            object : Disposable {
                override fun dispose() {
                    observers.remove(observer)
                }
            }
    }
}
