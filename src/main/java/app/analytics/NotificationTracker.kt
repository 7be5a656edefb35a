/*
 * Translates media playback callbacks into Firebase events, one event per call, and keeps no state
 * of its own.
 */
package app.analytics

import analytics.AppComponent

class NotificationTracker constructor(
    private val firebaseAnalyticsManager: AnalyticsTracker
) : AppComponent.MediaTracker {

    override fun pausePlayback() {
        firebaseAnalyticsManager.logPodcastCompleted()
    }

    override fun stopPlayback() {
        firebaseAnalyticsManager.logPodcastSeek()
    }

    override fun completePlayback() {
        firebaseAnalyticsManager.logPodcastSkipNext()
    }

    override fun trackBuffering() {
        firebaseAnalyticsManager.logPodcastSkipPrevious()
    }

    /**
     * The muted flag is forwarded as the event's only argument.
     */
    override fun setMuted(value: Boolean) {
        firebaseAnalyticsManager.logPodcastStarted(value)
    }

    override fun startPlayback() {
        firebaseAnalyticsManager.logPodcastPlayerOpened()
    }

    /**
     * The seek position is passed through unchanged.
     */
    override fun trackSeek(position: Int) {
        firebaseAnalyticsManager.logPodcastPaused(position)
    }
}
