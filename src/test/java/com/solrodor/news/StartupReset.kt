package com.solrodor.news

import androidx.startup.AppInitializer
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric runs this before it creates each test's application. androidx.startup keeps its
 * instance in a static field, which outlives the last test's application: left there, it hands
 * the new app the components the last one ran, and the new app's initializers never run.
 */
class StartupReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
    }
}
