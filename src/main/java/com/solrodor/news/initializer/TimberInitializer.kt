package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import ad.LoggingTree
import im.a_2

class TimberInitializer : Initializer<Unit> {

    override fun create(context: Context) = plantLogger(context)

    fun plantLogger(context: Context) {
        // Initializers that log list this one as a dependency.
        a_2.g(LoggingTree())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
