// Stand-in for MVIKotlin's CoroutineBootstrapper (com.arkivanov.mvikotlin:mvikotlin-extensions-
// coroutines), which no registry here serves: a small working replacement written from the topics
// pager's bootstrapper, over the project's own store interfaces (app.mvi).
package com.arkivanov.mvikotlin.extensions.coroutines

import app.mvi.Bootstrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * A bootstrapper whose actions go to the store's executor through [dispatch]; work it launches in
 * [scope] is cancelled when the store is disposed.
 */
abstract class CoroutineBootstrapper<Action>(
    mainContext: CoroutineContext = Dispatchers.Main
) : Bootstrapper<Action> {

    private var output: ((Action) -> Unit)? = null

    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    override fun setOutput(output: (Action) -> Unit) {
        this.output = output
    }

    /** Actions dispatched before the store set the output are dropped. */
    protected fun dispatch(action: Action) {
        output?.invoke(action)
    }

    override fun dispose() {
        scope.cancel()
    }
}
