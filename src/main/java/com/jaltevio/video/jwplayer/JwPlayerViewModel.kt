package com.jaltevio.video.jwplayer

import androidx.lifecycle.ViewModel
import dd.DelayedRunner
import dd.SchedulerProvider
import analytics.AppComponent
import j4.j0_2
import javax.inject.Inject
import ka.VideoAnalyticsData
import app.android.AuthorFormatter
import sc.FlavorConfig

class JwPlayerViewModel(
    private val analyticsModule: AppComponent,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Kept in the ViewModel so the value outlives activity recreation.
     */
    private var active = false
    fun isActive() = active
    /**
     * Only loadInput assigns this, and every report reads it, so loadInput must run before any
     * event is handled.
     */
    private lateinit var videoAnalyticsData: VideoAnalyticsData

    private val disposables = dh.b()

    override fun onCleared() {
        // Disposing drops any reports still queued through runOnScheduler.
        disposables.e()
        super.onCleared()
    }

    /**
     * Every report goes through DelayedRunner with the shared disposables, so none outlives
     * onCleared.
     */
    private fun runOnScheduler(action: fh.a_2) {
        DelayedRunner.runAction(
            disposables,
            schedulerProvider,
            action
        )
    }

    private fun reportPlay() {
        analyticsModule.articleTracker.itemTracker.trackItemHidden(videoAnalyticsData)
    }

    private fun reportPause() {
        analyticsModule.articleTracker.itemTracker.trackItemSwiped(videoAnalyticsData)
    }

    private fun reportError(errorEvent: j0_2) {
        analyticsModule.articleTracker.itemTracker.trackItemSource(
            videoAnalyticsData,
            errorEvent.c()
        )
    }

    private fun reportReady() {
        analyticsModule.articleTracker.itemTracker.trackItemShown(videoAnalyticsData)
    }

    private fun reportComplete() {
        analyticsModule.articleTracker.itemTracker.trackItemSaved(videoAnalyticsData)
    }

    private fun reportMilestone(milestone: Int) {
        analyticsModule.articleTracker.itemTracker.trackItemPosition(
            videoAnalyticsData,
            milestone
        )
    }

    fun loadInput(input: JwPlayerActivity.Input) {
        videoAnalyticsData = VideoAnalyticsData(flavorConfig.brandName).also {
            it.articleTitle = input.articleUi.title
            it.articleId = input.articleUi.id
            it.articleUrl = input.articleUi.url
            it.authors = AuthorFormatter.join(input.articleUi.authors, ",")
            it.videoTitle = input.content.title
            it.videoType = input.content.type
            it.videoDuration = input.content.duration
            // A missing topic or ad unit becomes an empty string.
            it.topicName = input.topic?.name ?: ""
            it.setAdUnit(input.topic?.ads?.adUnit ?: "")
            it.playerName = "jwplayer"
        }
        // Scheduled only after videoAnalyticsData is assigned, so reportReady finds it
        // initialised.
        startTracking()
    }

    fun setActive(state: Boolean) {
        active = state
    }

    fun onClosed() {
        runOnScheduler(::reportPlay)
    }

    fun onPause() {
        runOnScheduler(::reportPause)
    }

    fun onError(errorEvent: j0_2) {
        runOnScheduler { reportError(errorEvent) }
    }

    private fun startTracking() {
        runOnScheduler(::reportReady)
    }

    fun onPlayStarted() {
        runOnScheduler(::reportComplete)
    }

    fun onMilestone(milestone: Int) {
        runOnScheduler { reportMilestone(milestone) }
    }
}
