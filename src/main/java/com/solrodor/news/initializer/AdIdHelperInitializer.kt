/*
 * Startup initializer that injects the advertising-id provider from the dependency graph, calls
 * start on it with the context and returns the started provider. Its dependency on
 * DependencyGraphInitializer makes the graph available before injection.
 */
package com.solrodor.news.initializer

import ads.identifier.AdvertisingIdProvider
import android.content.Context
import androidx.startup.Initializer
import injection.DependencyGraph
import javax.inject.Inject

class AdIdHelperInitializer : Initializer<AdvertisingIdProvider> {

    @Inject
    lateinit var advertisingIdHelper: AdvertisingIdProvider

    override fun create(context: Context): AdvertisingIdProvider {
        DependencyGraph.get(context).inject(this@AdIdHelperInitializer)
        return advertisingIdHelper.apply {
            start(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
