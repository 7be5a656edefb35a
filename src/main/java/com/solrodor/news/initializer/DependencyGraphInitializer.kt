/*
 * Root startup initializer with no dependencies. Its only work is the DependencyGraph.get call,
 * and every initializer that lists it reaches the graph through that same call afterwards.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import injection.DependencyGraph

/**
 * Initializes the dependency graph
 */
class DependencyGraphInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initDependencies(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun initDependencies(context: Context) {
        DependencyGraph.get(context)
    }
}
