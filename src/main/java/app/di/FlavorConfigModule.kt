/*
 * Supplies the flavor configuration as a ResourceConfig built from context.
 */
package app.di

import android.content.Context
import app.di2.ResourceConfig
import config.FlavorConfig

object FlavorConfigModule {
    fun provideFlavorConfig(context: Context): FlavorConfig {
        return ResourceConfig(context)
    }
}
