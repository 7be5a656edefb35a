// Stand-in for MVIKotlin's CoroutineExecutor (com.arkivanov.mvikotlin:mvikotlin-extensions-
// coroutines), which no registry here serves: a small working replacement written from its callers,
// over the project's own store interfaces (app.mvi).
package com.arkivanov.mvikotlin.extensions.coroutines

import app.mvi.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * An executor whose work runs in scope, on mainContext unless a caller switches. Results go to the
 * store's reducer, labels to the store's label observers. dispose cancels everything still running
 * in scope.
 */
abstract class CoroutineExecutor<Intent, Action, State, Result, Label>(
    mainContext: CoroutineContext
) : Executor<Intent, Action, State, Result, Label> {

    private lateinit var callbacks: Executor.ExecutorCallbacks<out State, in Result, in Label>

    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    private val getState: () -> State = { callbacks.getState() }

    override fun init(callbacks: Executor.ExecutorCallbacks<out State, in Result, in Label>) {
        this.callbacks = callbacks
    }

    override fun execute(intent: Intent) {
        executeIntent(intent, getState)
    }

    override fun executeAction(action: Action) {
        executeAction(action, getState)
    }

    /**
     * getState reads the store's state at the time of each call.
     */
    protected open fun executeIntent(intent: Intent, getState: () -> State) {
    }

    protected open fun executeAction(action: Action, getState: () -> State) {
    }

    override fun dispose() {
        scope.cancel()
    }

    protected fun dispatch(result: Result) {
        callbacks.onResult(result)
    }

    protected fun publish(label: Label) {
        callbacks.publishLabel(label)
    }
}
