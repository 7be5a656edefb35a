/*
 * Wires the Airship integration during startup: after injection it installs a config built from
 * the context, subscribes an events observer to open-article events, then initializes the injected
 * AirshipWrapper and returns it.
 */
package com.solrodor.news.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import airship.AirshipConfigHolder
import airship.AirshipWrapper
import injection.DependencyGraph
import airship.AirshipConfigFactory
import airship.AirshipEventsObserver
import analytics.AppComponent
import javax.inject.Inject

class UrbanAirshipInitializer : Initializer<AirshipWrapper> {

    @Inject
    lateinit var airshipWrapper: AirshipWrapper

    @Inject
    lateinit var analyticsModule: AppComponent

    override fun create(context: Context): AirshipWrapper {
        DependencyGraph[context].inject(this)
        // The config is installed before the subscription and initialize call that follow it.
        AirshipConfigHolder.installConfig(AirshipConfigFactory.create(context))
        AirshipConfigHolder.openArticleEvents.subscribe(
            AirshipEventsObserver(
                airshipWrapper,
                analyticsModule
            )
        )
        // The cast throws ClassCastException unless the given context is an Application.
        airshipWrapper.initialize(context as Application)
        return airshipWrapper
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        DependencyGraphInitializer::class.java,
        AnalyticsInitializer::class.java
    )
}
