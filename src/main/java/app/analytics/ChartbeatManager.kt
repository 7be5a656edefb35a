/*
 * Forwards app events to the Chartbeat Tracker singleton, which the constructor configures with
 * the account id and domain from the config and gives an empty app referrer. After that, each
 * method logs its arguments and makes one to three Tracker calls. Articles are tracked under the
 * URL the caller passes. The bookmarks and topic screens instead get view ids built as https URLs
 * on config.appDomain with fixed paths.
 */
package app.analytics

import analytics.AppComponent
import android.content.Context
import android.net.Uri
import com.chartbeat.androidsdk.Tracker
import logging.Logger

class ChartbeatManager(
    private val context: Context,
    private val config: AppComponent.AnalyticsConfig
) {

    init {
        Logger.log("Initialising Chartbeat")
        Tracker.setupTracker(config.chartbeatAccountId, config.chartbeatDomain, context)
        Tracker.setAppReferrer("")
    }

    fun trackArticleClosed(articleUrl: String) {
        Logger.log("trackArticleClosed: $articleUrl")
        Tracker.userLeftView(articleUrl)
    }

    fun trackArticleOpened(articleUrl: String, articleTitle: String, authors: String, topicKey: String) {
        Logger.log("trackArticleOpened: $articleUrl, $articleTitle, $topicKey, $authors")
        Tracker.trackView(context, articleUrl, articleTitle)
        // Sections and authors are set after trackView, and trackTopicOpened later sets both back
        // to empty strings.
        Tracker.setSections(topicKey)
        Tracker.setAuthors(authors)
    }

    fun trackBookmarksOpened() {
        Logger.log("trackBookmarksOpened: " + buildBookmarksViewId())
        Tracker.trackView(context, buildBookmarksViewId(), "Bookmarks - App")
    }

    fun trackPushNotification(token: String) {
        Logger.log("trackPushNotification: $token")
        Tracker.setPushReferrer(token)
    }

    fun trackTopicOpened(topicKey: String, topicName: String) {
        Logger.log("trackTopicOpened: " + buildSectionViewId(topicKey) + ", " + topicName)
        Tracker.trackView(context, buildSectionViewId(topicKey), "$topicName - App")
        Tracker.setSections("")
        Tracker.setAuthors("")
    }

    fun trackUserAuthentication(loggedIn: Boolean) {
        Logger.log("trackUserAuthentication: $loggedIn")
        if (loggedIn) {
            Tracker.setUserLoggedIn()
        } else {
            Tracker.setUserAnonymous()
        }
    }

    fun trackUserInteraction() {
        Logger.log("trackUserInteraction")
        Tracker.userInteracted()
    }

    private fun buildBookmarksViewId(): String {
        return buildViewIdUri(BOOKMARKS)
            .build()
            .toString()
    }

    /**
     * appendPath adds the key as one percent-encoded segment after the trailing slash of SECTION,
     * so no double slash appears between them.
     */
    private fun buildSectionViewId(topicKey: String): String {
        return buildViewIdUri(SECTION)
            .appendPath(topicKey)
            .build()
            .toString()
    }

    private fun buildViewIdUri(path: String): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(config.appDomain)
            .path(path)
    }

    companion object {

        private const val SECTION = "/nativeapp/section/"

        private const val BOOKMARKS = "/nativeapp/bookmarks"
    }
}
