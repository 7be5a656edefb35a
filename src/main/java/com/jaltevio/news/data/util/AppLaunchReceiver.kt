/*
 * A broadcast receiver whose onReceive only has the app's singleton component fill its five
 * lateinit fields, through the AppLaunchReceiverInjector entry point.
 */
package com.jaltevio.news.data.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import article.ArticleRepository
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import schedulers.SchedulerProvider
import topic.sync.TopicProcessor
import topic.sync.TopicRepository

/**
 * The receiver the app's component injects (AppLaunchReceiverInjector); its fields are filled on
 * each broadcast it receives.
 */
class AppLaunchReceiver : BroadcastReceiver() {

    /**
     * Like the other four lateinit fields, reading it before onReceive has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var topicManager: topics.TopicRepository

    @Inject
    lateinit var contentRepository: ArticleRepository

    @Inject
    lateinit var topicSyncer: TopicProcessor

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var appLogger: SchedulerProvider

    /**
     * fromApplication reaches the singleton component through the context's application, so any
     * context the system passes will do; every broadcast sets all five fields again.
     */
    override fun onReceive(context: Context, intent: Intent) {
        EntryPointAccessors.fromApplication(context, AppLaunchReceiverInjector::class.java)
            .injectAppLaunchReceiver(this)
    }
}
