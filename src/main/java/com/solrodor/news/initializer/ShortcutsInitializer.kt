/*
 * Builds the app's ShortcutPublisher during startup, clears and refreshes its shortcuts once, and
 * hands it back as this initializer's result. The dependency graph must inject the lateinit topic
 * repository and scheduler provider before they are passed to ShortcutTopicsProvider and
 * ShortcutPublisher.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import schedulers.SchedulerProvider
import injection.DependencyGraph
import app.shortcuts.ShortcutTopicsProvider
import javax.inject.Inject
import shortcuts.ShortcutPublisher
import topics.TopicRepository

class ShortcutsInitializer : Initializer<ShortcutPublisher> {

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun create(context: Context): ShortcutPublisher {
        DependencyGraph[context].inject(this)
        val shortcutTopicsProvider = ShortcutTopicsProvider(context, topicRepository)
        val shortcutPublisher =
            ShortcutPublisher(context, shortcutTopicsProvider, schedulerProvider)
        shortcutPublisher.clearDynamicShortcuts()
        shortcutPublisher.refreshShortcuts()
        return shortcutPublisher
    }

    /**
     * Startup creates these two first, so DependencyGraph has something to inject from.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        DependencyGraphInitializer::class.java,
        TimberInitializer::class.java
    )
}
