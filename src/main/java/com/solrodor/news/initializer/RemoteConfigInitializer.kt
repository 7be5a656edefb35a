/*
 * Startup initializer that runs after the logging and dependency-graph initializers. It injects
 * remote config and its helpers, initializes remote config with the context, and then fetches
 * inside a coroutine on the injected dispatcher without waiting for it. Inside the coroutine, the
 * fetch, the top-stories count update and the Crashlytics keys run in that order. Any exception
 * skips the remaining steps and is recorded to Crashlytics.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.configsync.TopStoriesCountUpdater
import app.gallery.TopicDao
import com.google.firebase.crashlytics.FirebaseCrashlytics
import injection.DependencyGraph
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import remoteconfig.RemoteConfig
import schedulers.SchedulerProvider

/**
 * Initializes the RemoteConfig
 */
class RemoteConfigInitializer : Initializer<Unit> {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var appSettings: TopicDao

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var topStoriesArticlesCountUpdater: TopStoriesCountUpdater

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun create(context: Context) = initRemoteConfig(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        TimberInitializer::class.java,
        DependencyGraphInitializer::class.java
    )

    private fun initRemoteConfig(context: Context) {
        DependencyGraph
            .get(context)
            .inject(this)

        context.fetchRemoteConfig()
    }

    private fun Context.fetchRemoteConfig() {
        remoteConfig.init(this, false)
        // The scope is created here and not stored, so create returns before the fetch finishes,
        // and nothing holds the job to cancel it.
        CoroutineScope(ioContext).launch {
            try {
                remoteConfig.fetch().await()
                topStoriesArticlesCountUpdater.updateTopStoriesCount(null).await()
                setCrashlyticsKeys()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun setCrashlyticsKeys() = FirebaseCrashlytics.getInstance().apply {
        // Sets one custom key per name from RemoteConfig.keys, each holding the value remote
        // config returns after the fetch, so crash reports carry these settings.
        RemoteConfig.keys().forEach {
            setCustomKey(it, remoteConfig.getValue(it))
        }
    }
}
