/*
 * Startup initializer that injects the analytics component and its collaborators, then starts
 * tracking with a config built from flavor settings, resources, the advertising-id subject and a
 * login-status provider. The component is returned as the result. PodcastInitializer lists this
 * class as a dependency, so tracking starts before podcasts are set up.
 */
package com.solrodor.news.initializer

import ads.identifier.AdvertisingIdProvider
import android.content.Context
import androidx.startup.Initializer
import analytics.AppComponent
import auth.AuthService
import com.bristolpost.R
import config.FlavorConfig
import injection.DependencyGraph
import javax.inject.Inject
import tracking.LoggedUserStatusProvider
import provider.ValueProvider

class AnalyticsInitializer : Initializer<AppComponent> {

    @Inject
    lateinit var analyticsModule: AppComponent

    @Inject
    lateinit var advertisingIdHelper: AdvertisingIdProvider

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var ssoRepository: AuthService

    override fun create(context: Context): AppComponent {
        DependencyGraph.get(context).inject(this)

        // The module is returned even when startTracking returns null; the safe call then skips
        // subscribe().
        return analyticsModule.also { module ->
            module.startTracking(context.buildChartbeatConfig())?.subscribe()
        }

    }

    private fun Context.buildChartbeatConfig(): AppComponent.AnalyticsConfig =
        AppComponent.AnalyticsConfig(
            flavorConfig.analyticsAppName,
            flavorConfig.analyticsSiteOwner,
            flavorConfig.publisherLabel,
            getString(R.string.chartbeat_account_id),
            getString(R.string.chartbeat_domain).replace("www.", ""),
            advertisingIdHelper.userIdSubject,
            flavorConfig.publisherName,
            flavorConfig.platform,
            flavorConfig.publicationId,
            getString(R.string.main_app_domain),
            "6.2.2",
            flavorConfig.appName(),
            resources.getBoolean(R.bool.comscore_enabled),
            resources.getBoolean(R.bool.dotmetrics_enabled),
            createSsoConfig()
        )

    /**
     * Neither method caches anything: each call asks the auth service again, so a login or logout
     * after startup is reflected in later calls.
     */
    private fun createSsoConfig() =
        object : LoggedUserStatusProvider {
            override fun isUserLoggedIn(): Boolean =
                ssoRepository.hasStoredUser()

            override fun userIdProvider(): ValueProvider<String> =
                ValueProvider {
                    // Keeps the initial empty id when there is no user-info state yet, or when the
                    // state holds no value.
                    var user_id: String = "";
                    ssoRepository.getUserInfoState().value.let { userInfoState ->
                        if(userInfoState != null) {
                            if (userInfoState.hasValue()) {
                                user_id = userInfoState.value().id
                            }
                        }
                    }
                    user_id
                }
        }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}
