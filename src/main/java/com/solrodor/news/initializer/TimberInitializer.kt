/*
 * Plants a single LoggingTree into Timber at startup; it has no dependencies of its own, so others
 * list it to get logging in place first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import logging.LoggingTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {

    override fun create(context: Context) = plantLogger(context)

    fun plantLogger(context: Context) {
        Timber.plant(LoggingTree())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
