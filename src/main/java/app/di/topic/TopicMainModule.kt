package app.di.topic

import android.content.Context
import analytics.AppComponent
import app.consent.ConsentManager
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorPresenter
import config.ConfigRepository
import flavor.FlavorConfig
import inappupdates.InAppUpdates
import network.NetworkChecker
import preferences.ScaleMetrics
import presentation.LoginView
import scheduler.SchedulerProvider
import topic.TopicRepository
import tracking.AnalyticsModule

object TopicMainModule {

    /**
     * Builds the main screen presenter. context must be a MainMirrorActivity or the cast throws
     * ClassCastException.
     */
    fun provideTopicMainPresenter(
        context: Context,
        analyticsModule: AnalyticsModule,
        inAppUpdates: InAppUpdates,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        ssoRepository: auth.AuthService,
        authNavigatable: LoginView,
        configRepository: ConfigRepository,
        topicRepository: TopicRepository,
        userPrefManager: ScaleMetrics,
        flavorConfig: FlavorConfig,
        notificationsSubscriber: AppComponent,
        cmpManager: ConsentManager
    ): MainMirrorPresenter {
        // Every argument except context is passed through unchanged, in the same order as this
        // function's parameters.
        return MainMirrorPresenter(
            context as MainMirrorActivity, analyticsModule, inAppUpdates, schedulerProvider, networkChecker, ssoRepository, authNavigatable, configRepository, topicRepository, userPrefManager, flavorConfig, notificationsSubscriber, cmpManager
        )
    }
}
