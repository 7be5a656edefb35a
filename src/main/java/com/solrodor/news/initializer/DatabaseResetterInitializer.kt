/*
 * Startup initializer that produces no value. After the dependency graph exists, it injects the
 * preference object and hands it, with the context, to DatabaseResetter.create. Reset is called on
 * the result before create returns, so it happens during app startup.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.gallery.DatabaseResetter
import common.ScaleMetrics
import injection.DependencyGraph
import javax.inject.Inject

class DatabaseResetterInitializer : Initializer<Unit> {

    @Inject
    lateinit var userPrefManager: ScaleMetrics

    override fun create(context: Context): Unit = resetDatabase(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)

    private fun resetDatabase(context: Context) {
        DependencyGraph.get(context).inject(this)
        DatabaseResetter.create(context, userPrefManager).reset()
    }
}
