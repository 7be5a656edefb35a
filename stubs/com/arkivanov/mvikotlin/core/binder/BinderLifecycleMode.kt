// Stand-in for MVIKotlin's BinderLifecycleMode (com.arkivanov.mvikotlin:mvikotlin), which no
// registry here serves: the lifecycle events between which a binder's bindings are connected.
package com.arkivanov.mvikotlin.core.binder

enum class BinderLifecycleMode {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE
}
