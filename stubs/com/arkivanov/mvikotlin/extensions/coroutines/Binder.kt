// Stand-in for MVIKotlin's coroutines binder (com.arkivanov.mvikotlin:mvikotlin-extensions-
// coroutines), which no registry here serves: a small working replacement that connects Flows to
// views and stores between two events of an Essenty lifecycle.
package com.arkivanov.mvikotlin.extensions.coroutines

import app.mvi.Store
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import view.Renderer

/**
 * Collects the bindings' Flows on [mainContext] from the lifecycle's first event of [mode] (its
 * create, start or resume) to the matching last one (destroy, stop or pause).
 */
fun bind(
    lifecycle: Lifecycle,
    mode: BinderLifecycleMode,
    mainContext: CoroutineContext,
    builder: BindingsBuilder.() -> Unit
) {
    val bindings = BindingsBuilder().apply(builder).bindings
    var scope: CoroutineScope? = null
    val start = {
        scope = CoroutineScope(mainContext + Job()).also { newScope ->
            bindings.forEach { binding -> newScope.launch { binding() } }
        }
    }
    val stop = {
        scope?.cancel()
        scope = null
    }
    lifecycle.subscribe(object : Lifecycle.Callbacks {
        override fun onCreate() {
            if (mode == BinderLifecycleMode.CREATE_DESTROY) start()
        }

        override fun onStart() {
            if (mode == BinderLifecycleMode.START_STOP) start()
        }

        override fun onResume() {
            if (mode == BinderLifecycleMode.RESUME_PAUSE) start()
        }

        override fun onPause() {
            if (mode == BinderLifecycleMode.RESUME_PAUSE) stop()
        }

        override fun onStop() {
            if (mode == BinderLifecycleMode.START_STOP) stop()
        }

        override fun onDestroy() {
            if (mode == BinderLifecycleMode.CREATE_DESTROY) stop()
        }
    })
}

/**
 * Each bindTo adds one binding: collecting the Flow into a view (render) or a store (accept).
 */
class BindingsBuilder {

    internal val bindings = ArrayList<suspend () -> Unit>()

    infix fun <T : Any> kotlinx.coroutines.flow.Flow<T>.bindTo(view: Renderer<T>) {
        val flow = this
        bindings += { flow.collect { view.render(it) } }
    }

    infix fun <T : Any> kotlinx.coroutines.flow.Flow<T>.bindTo(store: Store<T, *, *>) {
        val flow = this
        bindings += { flow.collect { store.accept(it) } }
    }
}
