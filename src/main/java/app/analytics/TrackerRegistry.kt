/*
 * Builds and holds every analytics tracker the app hands out through AppComponent. startTracking
 * stores the installation id subject and creates the Comscore lifecycle callbacks. It then returns
 * a Completable that, when subscribed, runs the SDK setups one after another and finishes by
 * building the per-area trackers from the shared Firebase, Google Analytics and Chartbeat
 * managers. The tracker getters read lateinit fields, so they throw until that Completable has
 * reached its last step. getLifecycleCallbacks returns null before startTracking is called.
 */
package app.analytics

import analytics.AppComponent
import android.app.Application
import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import sdk.SdkInitializer
import io.reactivex.subjects.AsyncSubject

class TrackerRegistry(
    private val appContext: Context
) : AppComponent {

    /**
     * An AsyncSubject emits only its last value, and only once it completes, so SsoTracker
     * receives the installation id only after this subject is completed.
     */
    private lateinit var userIdAsync: AsyncSubject<String>
    private lateinit var trackerArticle: AppComponent.ArticleTracker
    private lateinit var trackerMainScreen: AppComponent.SessionTracker
    private lateinit var searchTracker: AppComponent.TrackingHooks
    private lateinit var trackerPodcasts: AppComponent.MediaTracker
    private lateinit var trackerTopic: AppComponent.EventTracker
    private lateinit var trackerBookmarksScreen: AppComponent.SettingsTracker
    private lateinit var trackerDiscoverScreen: AppComponent.ReadingTracker
    private lateinit var trackerSso: AppComponent.ScreenTracker
    private lateinit var trackerMyAccount: AppComponent.SubscriptionTracker
    private lateinit var trackerShortcuts: AppComponent.ShareTracker
    private lateinit var trackerDarkMode: AppComponent.ConsentTracker

    private var comscoreLifecycleCallbacks: ComscoreLifecycleCallbacks? = null

    /**
     * Assigned only when the Chartbeat step runs, which concatArray places before the tracker step
     * that reads it.
     */
    private lateinit var chartbeatManager: ChartbeatManager
    private lateinit var firebaseAnalyticsManager: AnalyticsTracker
    private lateinit var googleAnalyticsManager: AnalyticsTracker2

    override fun getLifecycleCallbacks() = comscoreLifecycleCallbacks

    override fun getArticleTracker() = trackerArticle

    override fun getConsentTracker() = trackerDarkMode

    override fun getReadingTracker() = trackerDiscoverScreen

    override fun getEventTracker() = trackerTopic

    override fun getMediaTracker() = trackerPodcasts

    override fun getSessionTracker() = trackerMainScreen

    override fun getScreenTracker() = trackerSso

    override fun getShareTracker() = trackerShortcuts

    override fun getSubscriptionTracker() = trackerMyAccount

    override fun getUserTracker() = trackerBookmarksScreen

    override fun startTracking(analyticsConfig: AppComponent.AnalyticsConfig): Completable {
        userIdAsync = analyticsConfig.installationIdAsync
        comscoreLifecycleCallbacks = ComscoreLifecycleCallbacks(analyticsConfig.comscoreEnabled)
        prepareTrackers()
        // concatArray subscribes to each Completable only after the previous one completes. An
        // error stops the chain, so later steps, including tracker creation, do not run.
        return Completable.concatArray(
            createComscoreSetup(analyticsConfig),
            createCrashlyticsSetup(analyticsConfig),
            createGoogleAnalyticsSetup(analyticsConfig, appContext),
            createFirebaseSetup(appContext),
            createChartbeatSetup(analyticsConfig),
            createTrackersSetup())
    }

    private fun prepareTrackers() {
    }

    /**
     * fromAction defers initializeTrackers until this step is subscribed.
     */
    private fun createTrackersSetup() = Completable.fromAction { initializeTrackers(this) }

    private fun createChartbeatSetup(analyticsConfig: AppComponent.AnalyticsConfig) =
        Completable.fromAction { initChartbeat(this, analyticsConfig) }

    private fun createComscoreSetup(analyticsConfig: AppComponent.AnalyticsConfig) =
        Completable.fromAction { startComscore(analyticsConfig, this) }

    private fun createCrashlyticsSetup(analyticsConfig: AppComponent.AnalyticsConfig) =
        Completable.fromAction { initCrashlytics(analyticsConfig, this) }

    /**
     * Unlike the fromAction steps, this body runs while startTracking builds the concat array, so
     * firebaseAnalyticsManager is assigned right away; only the returned Completable waits for
     * subscription.
     */
    private fun createFirebaseSetup(context: Context): Completable {
        firebaseAnalyticsManager = AnalyticsTracker()
        return firebaseAnalyticsManager.initAnalyticsCompletable(context)
    }

    private fun createGoogleAnalyticsSetup(
        analyticsConfig: AppComponent.AnalyticsConfig,
        context: Context): Completable {
        // Also assigned while the array is built; FirebaseAnalytics.getInstance is likewise called
        // at that point.
        googleAnalyticsManager = AnalyticsTracker2()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return googleAnalyticsManager.setup(analyticsConfig, firebaseAnalytics)
    }

    companion object {

        /**
         * Must run after the Google Analytics, Firebase and Chartbeat steps, since every tracker
         * here takes at least one of their managers and reading an unassigned lateinit field
         * throws.
         */
        private fun initializeTrackers(registry: TrackerRegistry) {
            val sessionTracker = AppLifecycleTracker.Builder()
                .setGoogleAnalyticsManager(registry.googleAnalyticsManager)
                .setFirebaseAnalyticsManager(registry.firebaseAnalyticsManager)
                .build()
            registry.trackerMainScreen = sessionTracker
            registry.trackerTopic = TopicTracker(
                registry.firebaseAnalyticsManager,
                registry.googleAnalyticsManager,
                registry.chartbeatManager
            )
            registry.trackerArticle = AnalyticsTracker3.Builder()
                .setGoogleAnalyticsManager(registry.googleAnalyticsManager)
                .setFirebaseAnalyticsManager(registry.firebaseAnalyticsManager)
                .setChartbeatManager(registry.chartbeatManager)
                .build()
            // SsoTracker gets the same subject that startTracking stored from the config.
            registry.trackerSso = SsoTracker(
                registry.firebaseAnalyticsManager,
                registry.chartbeatManager,
                registry.userIdAsync
            )
            registry.searchTracker = ManagerBridge(registry.firebaseAnalyticsManager, registry.googleAnalyticsManager)
            registry.trackerPodcasts = NotificationTracker(registry.firebaseAnalyticsManager)
            registry.trackerBookmarksScreen = FirebaseTracker(
                registry.firebaseAnalyticsManager,
                registry.chartbeatManager
            )
            registry.trackerDiscoverScreen = TopicTracker2(
                registry.firebaseAnalyticsManager,
                registry.googleAnalyticsManager,
                registry.chartbeatManager
            )
            registry.trackerMyAccount = SettingsTracker(registry.firebaseAnalyticsManager)
            registry.trackerShortcuts = SearchTracker(registry.firebaseAnalyticsManager)
            registry.trackerDarkMode = SessionTracker(registry.firebaseAnalyticsManager)
        }

        private fun initChartbeat(registry: TrackerRegistry, analyticsConfig: AppComponent.AnalyticsConfig) {
            registry.chartbeatManager = ChartbeatManager(registry.appContext, analyticsConfig)
        }

        private fun startComscore(analyticsConfig: AppComponent.AnalyticsConfig, registry: TrackerRegistry) {
            // With Comscore disabled, nothing is registered or started, matching the flag passed
            // to the lifecycle callbacks.
            if (!analyticsConfig.comscoreEnabled) {
                return
            }
            val publisher = PublisherConfiguration.Builder()
                .publisherId("COMSCORE_PUBLISHER_ID")
                .build()

            Analytics.getConfiguration().addClient(publisher)
            Analytics.start(registry.appContext)
        }

        private fun initCrashlytics(analyticsConfig: AppComponent.AnalyticsConfig, registry: TrackerRegistry) {
            // Gated on dotmetricsEnabled. appContext has to be an Application here, otherwise the
            // cast throws ClassCastException and the concat chain fails.
            if (!analyticsConfig.dotmetricsEnabled) {
                return
            }
            SdkInitializer.initialize(registry.appContext as Application)
        }
    }
}
