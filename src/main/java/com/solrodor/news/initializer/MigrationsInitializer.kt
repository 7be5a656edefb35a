/*
 * Startup initializer that injects the podcast migration and calls migrate before returning it.
 * Because PodcastInitializer lists it as a dependency, migrate runs before ImageFactory is
 * initialized.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import injection.DependencyGraph
import javax.inject.Inject
import podcasts.PodcastMigration

class MigrationsInitializer: Initializer<PodcastMigration> {

    @Inject
    lateinit var migrationPodcasts: PodcastMigration

    override fun create(context: Context): PodcastMigration =
        DependencyGraph.get(context).let { dependencyGraph ->
            dependencyGraph.inject(this@MigrationsInitializer)
            return@let migrationPodcasts.apply {
                migrate()
            }
        }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
