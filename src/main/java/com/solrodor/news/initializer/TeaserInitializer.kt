/*
 * Publishes one Settings value to the shared TeaserController object at startup, mixing a tablet
 * flag and logo from resources with a remote-config flag, then returns that same object.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.startup.Initializer
import com.bristolpost.R
import injection.DependencyGraph
import javax.inject.Inject
import remoteconfig.RemoteConfig
import article.ui.TeaserController

class TeaserInitializer : Initializer<TeaserController> {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    override fun create(context: Context): TeaserController {
        DependencyGraph[context].inject(this)
        // Injection must come first because remoteConfig is lateinit; the !! on the logo throws if
        // the drawable cannot be loaded.
        TeaserController.publish(
            TeaserController.Settings(
                isTablet = context.resources.getBoolean(R.bool.is_tablet),
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_app_logo)!!,
                isTapTagFeatureEnabled = remoteConfig.getBoolean("enable_tap_tag_teasers")
            )
        )

        return TeaserController
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        DependencyGraphInitializer::class.java,
        RemoteConfigInitializer::class.java
    )
}
