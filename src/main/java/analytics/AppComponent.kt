/*
 * Declares the analytics surface the app talks to: one component that starts tracking from an
 * AnalyticsConfig and hands out a tracker for each area, namely screens, articles, sessions,
 * settings, events, consent, subscriptions, media, sharing and reading. Implementations supply the
 * abstract event methods. The default methods on ScreenTracker, SubscriptionTracker and
 * ReadingTracker reroute other callers' method names into those events, and a few defaults are
 * empty and record nothing. AnalyticsConfig bundles account, site and app identity values with an
 * AsyncSubject for the installation id and a provider of the logged-in state. bookmarkTracker and
 * the readingTracker property add no trackers of their own; both call through to existing getters.
 */
package analytics

import android.app.Application
import io.reactivex.Completable
import tracking.LoggedUserStatusProvider
import video.VideoAnalyticsData
import io.reactivex.subjects.AsyncSubject

interface AppComponent {
    fun startTracking(config: AnalyticsConfig): Completable
    fun getScreenTracker(): ScreenTracker
    fun getArticleTracker(): ArticleTracker
    fun getSessionTracker(): SessionTracker
    fun getUserTracker(): SettingsTracker
    fun getEventTracker(): EventTracker
    fun getConsentTracker(): ConsentTracker
    fun getSubscriptionTracker(): SubscriptionTracker
    fun getMediaTracker(): MediaTracker
    fun getShareTracker(): ShareTracker
    fun getReadingTracker(): ReadingTracker

    /**
     * Nullable, so an implementation may offer no callbacks, and a caller must check for null
     * before handing the result to Application.registerActivityLifecycleCallbacks.
     */
    fun getLifecycleCallbacks(): Application.ActivityLifecycleCallbacks?

    class AnalyticsConfig(
        val googleAnalyticsAppName: String,
        val googleAnalyticsOwnerSite: String,
        val googleAnalyticsPageNamePrefix: String,
        val chartbeatAccountId: String,
        val chartbeatDomain: String,
        val installationIdAsync: AsyncSubject<String>,
        val publisherName: String,
        private val platform: String,
        private val publicationId: Int,
        val appDomain: String,
        private val appVersion: String,
        private val appName: String,
        val comscoreEnabled: Boolean,
        val dotmetricsEnabled: Boolean,
        val getLoggedUserStatus: LoggedUserStatusProvider
    )

    interface TrackingHooks

    interface ScreenTracker {
        fun trackScreenName(name: String)
        fun trackScreenTitle(title: String)
        /**
         * message is the only nullable argument. setUserProperties below passes its three strings
         * here in order, so emailHash arrives as screenName, internalUserId as errorCode and user
         * as message.
         */
        fun trackScreenError(screenName: String, errorCode: String, message: String?)
        fun trackScreenEnter(screenName: String)
        fun trackScreenOpened()
        fun trackScreenClosed()
        fun trackScreenBack()
        fun trackScreenView(screenName: String, sectionName: String, author: String, description: String)
        fun trackScreenLoad(screenName: String, sectionName: String, author: String, description: String)
        fun trackScreenResume()
        fun trackScreenPause()
        // AnalyticsRecorder's calls: no tracker has an event of its own for them, so they do nothing
        fun trackScreenView() {}
        fun trackCustomEvent() {}
        fun trackCrash() {}
        // The start-up's name (UserIdInitializer) for trackScreenError: the first value, when not
        // empty, becomes the analytics user id
        fun setUserProperties(emailHash: String, internalUserId: String, user: String) =
            trackScreenError(emailHash, internalUserId, user)
    }

    interface ArticleTracker {
        fun getItemTracker(): ArticleItemTracker
        fun trackArticleView(articleTitle: String, urlPath: String)
        fun trackArticleSourced(articleTitle: String, urlPath: String, section: String, author: String)
        fun trackArticlePosition(position: Int)
        fun trackArticleRefresh()
        fun trackArticleRating(articleTitle: String, positionInList: Int)
        fun trackArticleSearch(query: String)
        fun trackArticleFilter(tabName: String)
        /**
         * Only title must be present and every other detail may be null. readLimit takes a
         * ScrollDepth bucket, while likeCount is a Long and commentCount a String.
         */
        fun trackArticleDetails(title: String, newsSite: String?, comment: String?, likeCount: Long, label: String?, readLimit: ScrollDepth?, commentCount: String?)

        fun clearArticleHistory()

        fun trackArticleOpened(urlPath: String)
        fun trackArticleClosed()
        fun trackArticleShare(action: String?, label: String?)
        fun trackArticleComment(comment: String?)
        fun trackArticleRead()
        /**
         * httpStatusCode is nullable, so an error can be reported with or without a status code.
         */
        fun trackArticleError(articleId: String, throwable: Throwable, httpStatusCode: Int?)
        fun trackArticleLike(action: String)
        fun trackArticleSave(action: String)
        fun trackArticlePrint(action: String)
        fun trackArticleOpenedFrom(source: String, category: String)
        fun trackArticleSkipped(urlPath: String)
        fun trackArticleHeadline(headline: String?)
        fun trackArticleTag(tag: String?)
        fun trackArticleFollow(topic: String?)

        /**
         * Every item event takes a nullable VideoAnalyticsData, so implementations must accept a
         * call that carries no item data.
         */
        interface ArticleItemTracker {
            fun trackItemShown(article: VideoAnalyticsData?)
            fun trackItemTapped(article: VideoAnalyticsData?)
            fun trackItemPosition(article: VideoAnalyticsData?, position: Int)
            fun trackItemSwiped(article: VideoAnalyticsData?)
            fun trackItemSaved(article: VideoAnalyticsData?)
            fun trackItemHidden(article: VideoAnalyticsData?)
            fun trackItemSource(article: VideoAnalyticsData?, source: String?)
        }
    }

    interface SessionTracker {
        fun setUserId(userId: String?)
        fun startSession()
    }

    interface EventTracker {
        fun trackEvent(category: String, label: String)
        fun trackEventWithValue(category: String, value: String)
        /**
         * Depth is reported as a ScrollDepth bucket, not as a raw percentage.
         */
        fun trackScrollDepth(id: String, container: ScrollDepth)
        fun flush()
        fun trackProgress(label: String, category: String, value: Int)
        fun trackCustomEvent(category: String, label: String)
    }

    interface SettingsTracker {
        fun trackSettingChanged(key: String?, value: String?)
        fun trackPreferenceSaved(key: String?, value: String?)
        fun trackToggle(key: String?, value: String?)
        fun trackSettingsOpened(section: String?)
        fun trackSettingsClosed(section: String?)
        fun trackSettingsTab(index: Int)
        fun trackSearch(query: String?)
        fun trackSettingsLink(url: String?)
        fun trackReset(value: String?)
        fun trackDiff(value: String?, state: String?)
    }

    interface ConsentTracker {
        fun acceptConsent()
        fun rejectConsent()
        fun revokeConsent()
        fun updateConsent()
        // AnalyticsRecorder's call: no tracker has an event of its own for it, so it does nothing
        fun trackPurchase() {}
    }

    interface SubscriptionTracker {
        fun trackSubscribeStart()
        fun trackSubscribeSuccess()
        fun trackSubscribeFailure()
        fun trackSubscriptionCancel()
        fun trackTrialStarted()
        fun trackTrialEnded()
        fun trackPaywallShown()
        fun trackPaywallDismissed()
        fun trackPurchaseStart()
        fun trackPurchaseSuccess()
        fun trackPurchaseFailure()
        fun trackRestorePurchases()
        // AnalyticsRecorder's calls: those its account and feedback events use go to the
        // my-account tracker's matching Firebase event (SettingsTracker); the others do nothing
        fun startTracking() = trackTrialStarted()
        fun stopTracking() = trackPaywallShown()
        fun pauseTracking() = trackSubscribeFailure()
        fun resumeTracking() = trackSubscriptionCancel()
        fun flushTracking() = trackPurchaseSuccess()
        fun clearTracking() = trackPurchaseFailure()
        fun enableTracking() = trackPaywallDismissed()
        fun disableTracking() = trackPurchaseStart()
        fun identifyUser() = trackSubscribeStart()
        fun resetUser() = trackSubscribeSuccess()
        fun trackError() {}
        fun trackPurchase() {}
    }

    interface MediaTracker {
        fun startPlayback()
        fun pausePlayback()
        fun stopPlayback()
        fun completePlayback()
        fun trackSeek(position: Int)
        fun setMuted(muted: Boolean)
        fun trackBuffering()
    }

    interface ShareTracker {
        fun trackShareOpened()
        fun trackShareCompleted()
        fun trackShareCancelled()
        fun trackShareTarget(target: String?)
    }

    interface ReadingTracker {
        fun trackReadStart(title: String)
        fun trackReadEnd(readTime: String)
        fun trackReadProgress(progress: String)
        fun trackReadComplete()
        fun trackReadShare(source: String)
        fun trackReadBookmark(articleId: String)
        fun trackReadSkip(reason: String)
        fun trackReadReset()
        // The discover screens' events, each sent as the reading event whose Firebase event
        // (TopicTracker2) matches it
        fun trackItemOpened(name: String) = trackReadProgress(name)
        fun trackFeedViewed() = trackReadComplete()
        fun trackTopicTapped(topicName: String) = trackReadShare(topicName)
        fun trackItemDismissed(name: String) = trackReadSkip(name)
        fun trackItemSaved(name: String) = trackReadStart(name)
        fun trackTopicAdded(topicName: String) = trackReadBookmark(topicName)
        fun trackTopicRemoved(topicName: String) = trackReadEnd(topicName)
        fun trackFeedRefreshed() = trackReadReset()
    }

    /**
     * Declared from shallowest to deepest, so ordinal and compareTo follow depth, e.g.
     * SCROLL_25_PERCENT < SCROLL_75_PERCENT.
     */
    enum class ScrollDepth {
        SCROLL_NONE, SCROLL_10_PERCENT, SCROLL_25_PERCENT, SCROLL_75_PERCENT, SCROLL_90_PERCENT, SCROLL_100_PERCENT
    }

    /**
     * The bookmarks screen's tracker: the one getUserTracker gives (TrackerRegistry keeps it as
     * trackerBookmarksScreen).
     */
    fun bookmarkTracker(): SettingsTracker = getUserTracker()
}

/**
 * The discover screens read the reading tracker as a property.
 */
val AppComponent.readingTracker: AppComponent.ReadingTracker
    get() = getReadingTracker()
