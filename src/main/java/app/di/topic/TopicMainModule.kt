/*
 * Builds the presenter for the main topic screen by passing the injected services straight through
 * to MainMirrorPresenter. The context is cast to MainMirrorActivity, so it must be that activity
 * or a subclass, and any other context throws ClassCastException. Each call creates a new
 * presenter.
 */
package app.di.topic

import android.content.Context
import airship.InitialTopicsSaver
import analytics.AppComponent
import app.consent.ConsentManager
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorPresenter
import app.remoteconfig.ConfigRepository
import config.FlavorConfig
import update.UpdateManager
import network.NetworkChecker
import common.ScaleMetrics
import presentation.LoginView
import schedulers.SchedulerProvider
import topics.TopicRepository

object TopicMainModule {

    fun provideTopicMainPresenter(
        context: Context,
        analyticsModule: AppComponent,
        inAppUpdates: UpdateManager,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        ssoRepository: auth.AuthService,
        authNavigatable: LoginView,
        configRepository: ConfigRepository,
        topicRepository: TopicRepository,
        userPrefManager: ScaleMetrics,
        flavorConfig: FlavorConfig,
        notificationsSubscriber: InitialTopicsSaver,
        cmpManager: ConsentManager
    ): MainMirrorPresenter {
        // The arguments are positional, so their order must match MainMirrorPresenter's
        // constructor exactly.
        return MainMirrorPresenter(
            context as MainMirrorActivity, analyticsModule, inAppUpdates, schedulerProvider, networkChecker, ssoRepository, authNavigatable, configRepository, topicRepository, userPrefManager, flavorConfig, notificationsSubscriber, cmpManager
        )
    }
}
