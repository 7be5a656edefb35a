/*
 * Sends article events out to three analytics managers: Google, Firebase and Chartbeat. They are
 * supplied once through the nested Builder, because the constructor is private. Each override
 * forwards its arguments to one or more managers, and the error and invalid-URL paths first write
 * an event to Logger. Construction also creates one EventTracker over the Google and Firebase
 * managers, plus an IsoTimestampFormatter. Neither changes afterwards, so calls may come in any
 * order. trackArticleDetails is the path that chains several steps: date formatting, two view
 * events and a scroll-depth event.
 */
package app.analytics

import analytics.AppComponent
import app.util.IsoTimestampFormatter
import logging.Logger
import java.net.UnknownHostException
import errors.ClientErrorEvent
import errors.HttpErrorEvent
import errors.InvalidUrlEvent
import errors.ServerErrorEvent
import errors.UnknownErrorEvent
import errors.UnknownHostEvent

class AnalyticsTracker3 private constructor(
    private val googleAnalyticsManager: AnalyticsTracker2,
    private val firebaseAnalyticsManager: AnalyticsTracker,
    private val chartbeatManager: ChartbeatManager
) :
    AppComponent.ArticleTracker {

    /**
     * All three setters must run before build. The fields are lateinit, so a missing one makes
     * build throw UninitializedPropertyAccessException. Each setter returns the builder for
     * chaining, and a later call replaces an earlier value.
     */
    internal class Builder {
        private lateinit var googleAnalyticsManager: AnalyticsTracker2
        private lateinit var firebaseAnalyticsManager: AnalyticsTracker
        private lateinit var chartbeatManager: ChartbeatManager

        fun build(): AnalyticsTracker3 {
            val analyticsManager = AnalyticsTracker3(
                googleAnalyticsManager,
                firebaseAnalyticsManager,
                chartbeatManager
            )
            return analyticsManager
        }

        fun setChartbeatManager(chartbeat: ChartbeatManager): Builder {
            this.chartbeatManager = chartbeat
            return this
        }


        fun setFirebaseAnalyticsManager(firebaseAnalyticsManager: AnalyticsTracker): Builder {
            this.firebaseAnalyticsManager = firebaseAnalyticsManager
            return this
        }

        fun setGoogleAnalyticsManager(googleAnalyticsManager: AnalyticsTracker2): Builder {

            this.googleAnalyticsManager = googleAnalyticsManager
            return this
        }

    }

    private val dateFormatter: IsoTimestampFormatter = IsoTimestampFormatter()
    private val mediaEventTracker: EventTracker

    /**
     * The item tracker shares this instance's Google and Firebase managers and is created once.
     * getItemTracker never returns null.
     */
    init {
        this.mediaEventTracker = EventTracker(googleAnalyticsManager, firebaseAnalyticsManager)
    }

    override fun getItemTracker(): AppComponent.ArticleTracker.ArticleItemTracker = mediaEventTracker

    override fun clearArticleHistory() {
        firebaseAnalyticsManager.logTeadsAdDisplayed()
    }

    /**
     * Shared first step of trackArticleFilter and trackArticleHeadline. Both log logShareArticle
     * on the Google manager before their own Firebase event.
     */
    private fun flushGoogleAnalytics() {
        googleAnalyticsManager.logShareArticle()
    }

    /**
     * Only six ScrollDepth values are matched, each to its own Firebase event. A null depth or any
     * other value logs nothing. Example: SCROLL_25_PERCENT calls logArticleScrolled25(articleId).
     */
    private fun trackScrollDepth(articleId: String, depth: AppComponent.ScrollDepth?) {
        if (depth == AppComponent.ScrollDepth.SCROLL_NONE) {
            firebaseAnalyticsManager.logArticleScrolled0(articleId)
        } else if (depth == AppComponent.ScrollDepth.SCROLL_10_PERCENT) {
            firebaseAnalyticsManager.logArticleScrolled10(articleId)
        } else if (depth == AppComponent.ScrollDepth.SCROLL_25_PERCENT) {
            firebaseAnalyticsManager.logArticleScrolled25(articleId)
        } else if (depth == AppComponent.ScrollDepth.SCROLL_75_PERCENT) {
            firebaseAnalyticsManager.logArticleScrolled75(articleId)
        } else if (depth == AppComponent.ScrollDepth.SCROLL_90_PERCENT) {
            firebaseAnalyticsManager.logArticleScrolled90(articleId)
        } else if (depth == AppComponent.ScrollDepth.SCROLL_100_PERCENT) {
            firebaseAnalyticsManager.logArticleScrolled100(articleId)
        }
    }

    override fun trackArticleClosed() {
        chartbeatManager.trackUserInteraction()
    }

    override fun trackArticleComment(articleId: String?) {
        firebaseAnalyticsManager.logAuthorUnfollow(articleId)
    }


    override fun trackArticleDetails(
        articleId: String,
        section: String?,
        headline: String?,
        timestamp: Long,
        author: String?,
        depth: AppComponent.ScrollDepth?,
        url: String?
    ) {

        // The timestamp is formatted once, so both managers get the same ISO date string.
        val isoDate = dateFormatter.formatTimestamp(timestamp)
        // A null headline throws NullPointerException before either manager is called. Google gets
        // the id, headline and url, while Firebase receives only section, date and author.
        googleAnalyticsManager.logArticleView(articleId!!, section, headline!!, isoDate, author, url)
        firebaseAnalyticsManager.logArticleOpened(section, isoDate, author)
        trackScrollDepth(articleId, depth)
    }

    override fun trackArticleError(articleId: String, throwable: Throwable, code: Int?) {
        // A non-null code decides the branch whatever the throwable's type: 400..499 is a client
        // error, 500 and up is a server error, and anything else, such as 302 or -1, is a generic
        // HTTP error. An UnknownHostException gets its own event only when code is null. Example:
        // code 503 with an UnknownHostException logs ServerErrorEvent and logArticlePushError5xx.
        if (code != null) {
            if (code in 400..499) {
                Logger.log(ClientErrorEvent(throwable!!))
                firebaseAnalyticsManager.logArticlePushError4xx(articleId)

            }else if (code >= 500) {
                Logger.log(ServerErrorEvent(throwable!!))
                firebaseAnalyticsManager.logArticlePushError5xx(articleId)

            } else {
                Logger.log(HttpErrorEvent(throwable!!))
                firebaseAnalyticsManager.logArticlePushErrorHttp(articleId)

            }
        }else if (throwable is UnknownHostException) {
            Logger.log(UnknownHostEvent(throwable))
            firebaseAnalyticsManager.logArticlePushUnknownHost(articleId)

        }else {
            Logger.log(UnknownErrorEvent(throwable!!))
            firebaseAnalyticsManager.logArticlePushErrorUnknown(articleId)
        }
    }

    override fun trackArticleFilter(articleId: String) {
        flushGoogleAnalytics()
        firebaseAnalyticsManager.logShareFromImage(articleId)
    }

    override fun trackArticleFollow(articleId: String?) {
        firebaseAnalyticsManager.logEmbeddedContentOpened(articleId)
    }

    override fun trackArticleHeadline(articleId: String?) {
        flushGoogleAnalytics()
        firebaseAnalyticsManager.logArticleShare(articleId)
    }

    override fun trackArticleLike(articleId: String) {
        firebaseAnalyticsManager.logArticlePushOffline(articleId)
    }

    override fun trackArticleOpened(articleId: String) {
        firebaseAnalyticsManager.logArticleDeepLinkOpened(articleId)
    }

    override fun trackArticleOpenedFrom(source: String, articleId: String) {
        // Chartbeat records the source and Firebase the article id; the two calls share no value.
        chartbeatManager.trackPushNotification(source!!)
        firebaseAnalyticsManager.logArticlePushOpened(articleId)
    }

    override fun trackArticlePosition(position: Int) {
        firebaseAnalyticsManager.logTeadsLoadFail(position)
    }

    override fun trackArticlePrint(articleId: String) {
        googleAnalyticsManager.logInAppBrowser(articleId!!)
        firebaseAnalyticsManager.logExternalLinkOpened(articleId)
    }

    override fun trackArticleRating(articleId: String, label: Int) {
        firebaseAnalyticsManager.logGalleryOpen(articleId, label)
    }

    override fun trackArticleRead() {
        firebaseAnalyticsManager.logTeadsAdLoaded()
    }

    override fun trackArticleRefresh() {
        firebaseAnalyticsManager.logTeadsAdClicked()
    }

    override fun trackArticleSave(articleId: String) {
        firebaseAnalyticsManager.logAuthorFollow(articleId)
    }

    override fun trackArticleSearch(articleId: String) {
        chartbeatManager.trackArticleClosed(articleId!!)
    }

    override fun trackArticleShare(name: String?, url: String?) {

        // A null url throws NullPointerException before anything is logged. Otherwise an
        // InvalidUrlEvent is logged, then the name and url go to Firebase.
        Logger.log(InvalidUrlEvent(url!!))
        firebaseAnalyticsManager.logArticlePushInvalidUrl(name, url)
    }

    override fun trackArticleSkipped(articleId: String) {
        firebaseAnalyticsManager.logAuthorDetailOpened(articleId)
    }

    override fun trackArticleSourced(
        articleId: String,
        section: String,
        source: String,
        url: String
    ) {
        // Only Chartbeat receives this event, with all four values.
        chartbeatManager.trackArticleOpened(articleId!!, section!!, source!!, url!!)
    }

    override fun trackArticleTag(articleId: String?) {
        firebaseAnalyticsManager.logTeadsError(articleId)
    }

    override fun trackArticleView(articleId: String, section: String) {
        firebaseAnalyticsManager.logArticleTagClicked(articleId, section)
    }

}
