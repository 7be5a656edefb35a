/*
 * Keeps the analytics data built from the activity's Input and the active flag the activity reads
 * on start. Each public event method schedules one item-tracker call through DelayedRunner,
 * registered in a shared CompositeDisposable that onCleared disposes. loadInput must run before
 * any other event method, because every tracker call reads the lateinit videoAnalyticsData and
 * loadInput itself schedules the first one.
 */
package com.jaltevio.video.jwplayer

import androidx.lifecycle.ViewModel
import rx.DelayedRunner
import schedulers.SchedulerProvider
import analytics.AppComponent
import com.jwplayer.pub.api.events.ErrorEvent
import javax.inject.Inject
import video.VideoAnalyticsData
import app.android.AuthorFormatter
import config.FlavorConfig

class JwPlayerViewModel(
    private val analyticsModule: AppComponent,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Set by the activity to true on READY and false on ERROR; starts false.
     */
    private var active = false
    fun isActive() = active
    private lateinit var videoAnalyticsData: VideoAnalyticsData

    /**
     * Passed to DelayedRunner with every scheduled action and disposed once in onCleared.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun runOnScheduler(action: io.reactivex.functions.Action) {
        DelayedRunner.runAction(
            disposables,
            schedulerProvider,
            action
        )
    }

    private fun reportPlay() {
        analyticsModule.getArticleTracker().getItemTracker().trackItemHidden(videoAnalyticsData)
    }

    private fun reportPause() {
        analyticsModule.getArticleTracker().getItemTracker().trackItemSwiped(videoAnalyticsData)
    }

    private fun reportError(errorEvent: ErrorEvent) {
        analyticsModule.getArticleTracker().getItemTracker().trackItemSource(
            videoAnalyticsData,
            errorEvent.message
        )
    }

    private fun reportReady() {
        analyticsModule.getArticleTracker().getItemTracker().trackItemShown(videoAnalyticsData)
    }

    private fun reportComplete() {
        analyticsModule.getArticleTracker().getItemTracker().trackItemSaved(videoAnalyticsData)
    }

    private fun reportMilestone(milestone: Int) {
        analyticsModule.getArticleTracker().getItemTracker().trackItemPosition(
            videoAnalyticsData,
            milestone
        )
    }

    /**
     * Copies article, video and topic fields; a null topic or missing ad id yields empty strings,
     * and authors are joined with commas. The first tracker call is scheduled right after.
     */
    fun loadInput(input: JwPlayerActivity.Input) {
        videoAnalyticsData = VideoAnalyticsData(flavorConfig.brandName).also {
            it.articleTitle = input.articleUi.title
            it.articleId = input.articleUi.id
            it.articleUrl = input.articleUi.url
            it.authors = AuthorFormatter.join(input.articleUi.authors, ",")
            it.videoTitle = input.content.title
            it.videoType = input.content.type
            it.videoDuration = input.content.duration
            it.topicName = input.topic?.name ?: ""
            it.setAdUnit(input.topic?.ads?.videoAdId ?: "")
            it.playerName = "jwplayer"
        }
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

    /**
     * The lambda captures the event so its message reaches the tracker when the action runs.
     */
    fun onError(errorEvent: ErrorEvent) {
        runOnScheduler { reportError(errorEvent) }
    }

    private fun startTracking() {
        runOnScheduler(::reportReady)
    }

    fun onPlayStarted() {
        runOnScheduler(::reportComplete)
    }

    /**
     * milestone is the percentage id from the activity's metadata.
     */
    fun onMilestone(milestone: Int) {
        runOnScheduler { reportMilestone(milestone) }
    }
}
