/*
 * Wires the discover feature's dependencies together by hand. One function wraps the app component
 * in an analytics tracker. Another builds a TopicsRepository from topic, author and
 * push-notification parts. The third builds a DiscoverConfig from the outputs of the other two,
 * plus device, auth and scheduler inputs, so a caller builds those two first. Nothing is cached,
 * so every call creates new instances.
 */
package app.discover.di

import airship.AirshipWrapper
import airship.InitialTopicsSaver

import analytics.AppComponent

import app.author.AuthorRepository

import auth.AuthService

import app.followed.model.TopicsRepository
import app.followed.model.TopicsRepositoryImpl

import app.navigation.TopicActivityNavigator

import com.jaltevio.discover.DefaultSsoHandler
import com.jaltevio.discover.DiscoverAnalyticsTracker
import com.jaltevio.discover.DiscoverConfig
import com.jaltevio.discover.DiscoverEventListener
import com.jaltevio.discover.TopicsUpdateNotifier

import schedulers.SchedulerProvider

import sso.SsoEvent

import presentation.LoginView

import topics.TopicRepository

import device.DeviceConfig

object DiscoverModule {
    fun provideDiscoverAnalytics(analyticsModule: AppComponent): DiscoverEventListener =
        DiscoverAnalyticsTracker(analyticsModule)

    fun provideDiscoverPresenter(
        discoverAnalytics: DiscoverEventListener,
        deviceConfig: DeviceConfig,
        ssoRepository: AuthService,
        authNavigatable: LoginView,
        schedulerProvider: SchedulerProvider,
        discoverRepository: TopicsRepository
    ): DiscoverConfig {
        // The notifier runs on the UI scheduler, and the config keeps only its update stream.
        val topicsUpdateNotifier = TopicsUpdateNotifier(
            schedulerProvider.ui()
        )
        return DiscoverConfig(
            sso = DefaultSsoHandler(
                ssoRepository,
                authNavigatable,
                SsoEvent.SsoOrigin.Topics,
                "LoginDialogFragment"
            ),
            repository = discoverRepository,
            analytics = discoverAnalytics,
            navigationProvider = { activity -> 
                TopicActivityNavigator(activity)
            },
            topicsUpdatedObservable = topicsUpdateNotifier.topicsUpdates(),
            schedulerProvider = schedulerProvider,
            isTablet = deviceConfig.isTablet()
        )
    }

    fun provideDiscoverRepository(
        topicRepository: TopicRepository,
        authorRepository: AuthorRepository,
        airshipWrapper: AirshipWrapper
    ): TopicsRepository = TopicsRepositoryImpl(
        topicRepository = topicRepository,
        authorRepository = authorRepository,
        notificationsSubscriber = InitialTopicsSaver(
            uAirshipWrapper = airshipWrapper,
            topicRepository = topicRepository
        )
    )
}
