// Stand-in for MVIKotlin's coroutines extensions (com.arkivanov.mvikotlin:mvikotlin-extensions-
// coroutines), which no registry here serves: a store's states and a view's events as Flows, over
// the project's own store and view interfaces (app.mvi, view).
package com.arkivanov.mvikotlin.extensions.coroutines

import app.mvi.Store
import app.rx.Observer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import view.Subscribable

/**
 * The store's states: the current one on collection, then each new one.
 */
val <State : Any> Store<*, State, *>.states: Flow<State>
    get() = callbackFlow {
        val disposable = subscribe(object : Observer<State?> {
            override fun onNext(value: State?) {
                if (value != null) trySend(value)
            }
        })
        awaitClose { disposable?.dispose() }
    }

/**
 * The view's events, from collection on.
 */
val <Event : Any> Subscribable<Event>.events: Flow<Event>
    get() = callbackFlow {
        val disposable = subscribe(object : Observer<Event> {
            override fun onNext(value: Event) {
                trySend(value)
            }
        })
        awaitClose { disposable.dispose() }
    }
