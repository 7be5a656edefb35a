// Stand-in for Essenty's Android lifecycle glue (com.arkivanov.essenty:lifecycle, Android part),
// which no registry here serves; the served lifecycle-jvm supplies Lifecycle and LifecycleRegistry.
package com.arkivanov.essenty.lifecycle

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The owner's AndroidX lifecycle as an Essenty lifecycle: it follows each of the owner's events,
 * from the state the owner is in when this is called.
 */
fun LifecycleOwner.essentyLifecycle(): Lifecycle {
    val registry = LifecycleRegistry()
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            androidx.lifecycle.Lifecycle.Event.ON_CREATE -> registry.onCreate()
            androidx.lifecycle.Lifecycle.Event.ON_START -> registry.onStart()
            androidx.lifecycle.Lifecycle.Event.ON_RESUME -> registry.onResume()
            androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> registry.onPause()
            androidx.lifecycle.Lifecycle.Event.ON_STOP -> registry.onStop()
            androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> registry.onDestroy()
            else -> Unit
        }
    })
    return registry
}
