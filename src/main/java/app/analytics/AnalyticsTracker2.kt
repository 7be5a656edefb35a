/*
 * Builds Firebase Analytics events for article views, menu and topic navigation, video playback,
 * sharing and in-app browsing. setup must complete first, because it fills the lateinit config and
 * FirebaseAnalytics fields that every logging method reads. Each event starts from buildParams,
 * which refreshes the shared NativeAppData attributes and copies them into a fresh EventParams.
 * The method then adds its own fields and usually a page name. Two pieces of state carry across
 * calls: the unprefixed page name of the last such event becomes the next event's previousPage,
 * and the section chosen by the latest menu event tags later events.
 */
package app.analytics

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import analytics.AppComponent.AnalyticsConfig
import app.util.DateDisplayFormatter
import io.reactivex.subjects.AsyncSubject
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import logging.Logger
import video.VideoAnalyticsData
import java.util.Locale

/**
 * Logs the app's analytics events to Firebase Analytics.
 */
class AnalyticsTracker2 {
    private var nativeAppData: NativeAppData? = null

    /**
     * Last page name set on an event.
     * It is sent as the `previousPage` parameter of the following events.
     */
    private var currentPage: String? = null

    /**
     * Whether the first topic selection has already been skipped.
     */
    private var tacoSent = false
    private lateinit var config: AnalyticsConfig
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /** Currently selected section or topic.  */
    private var sectionName: String = ""
    /**
     * Read through value in buildParams; an AsyncSubject yields null until it completes, which
     * EventParams truncation turns into the NOT-SET-IN-APP placeholder.
     */
    private lateinit var installationId: AsyncSubject<String>
    private val descriptionFormatter = DateDisplayFormatter()

    private fun setCurrentPage(pageName: String) {
        currentPage = pageName
    }

    /**
     * Writes the prefixed page name and the current section, then keeps the bare name for the next
     * previousPage. For example, prefix "app:" and name "Initial Load Menu" give pageName
     * "app:Initial Load Menu", and a later previousPage of "Initial Load Menu".
     */
    private fun applyCommonParams(pageName: String, bundle: EventParams) {
        bundle.setPageName(
            config.googleAnalyticsPageNamePrefix + pageName
        )
        bundle.setSection(sectionName)
        setCurrentPage(pageName)
    }

    /**
     * Updates previous page, installation id and login state on the shared NativeAppData, then
     * wraps a copy of its bundle so per-event fields never reach later events. Before setup,
     * nativeAppData is null and an empty EventParams comes back.
     */
    private fun buildParams(): EventParams {
        val data = this.nativeAppData ?: return EventParams(Bundle())
        data.setPreviousPage(this.currentPage)
        data.setNativeAppUid(this.installationId.value)
        data.setUserLoggedIn(config.getLoggedUserStatus.isUserLoggedIn())
        data.setUserLoginRadiusId(config.getLoggedUserStatus.userIdProvider().get())
        return EventParams(data.bundle)
    }

    /**
     * Configures analytics for this app.
     */
    @WorkerThread
    fun setup(config: AnalyticsConfig, firebaseAnalytics: FirebaseAnalytics): Completable {
        // Runs only when subscribed; until this action executes the lateinit fields are unset, and
        // logging calls throw UninitializedPropertyAccessException.
        return Completable.fromAction {
            Logger.info("Setting up analytics...")
            this@AnalyticsTracker2.config = config
            this@AnalyticsTracker2.firebaseAnalytics = firebaseAnalytics
            installationId = config.installationIdAsync
            // parameters shared by all events
            nativeAppData = NativeAppData(config.googleAnalyticsOwnerSite, config.googleAnalyticsAppName)
        }
    }

    /**
     * Logs an article view.
     */
    @SuppressLint("InvalidAnalyticsName")
    fun logArticleView(
        articleShortId: String,
        headline: String?,
        authors: String,
        publishDate: String?,
        contentUrl: String?,
        allTags: String?
    ) {
        // headline, publishDate and allTags are dereferenced with !!, so a null in any of them
        // throws NullPointerException before anything is logged.
        val bundle = buildParams()
        bundle.setArticleId(articleShortId)
        bundle.setHeadline(headline!!)
        // A fixed locale keeps the uppercasing independent of the device's default locale.
        bundle.setAuthorName(authors.uppercase(Locale.UK))
        bundle.setPublishDate(
            descriptionFormatter.formatTimestampForDisplay(
                publishDate!!
            )
        )
        bundle.setObjectType("Article")
        bundle.setArticleViewMode("InApp")
        bundle.setSection(sectionName)
        bundle.setAllTags(allTags!!)
        // Sends the first comma-separated entry of allTags; for example, " News, Sport" gives
        // "News".
        bundle.setPrimaryTag(trimFirstTag(allTags))
        // Joins publisher, section, URL slug and short id, for example
        // "Pub:World:some-story:abc123"; a null or empty contentUrl makes the slug appear as the
        // text "null".
        applyCommonParams(
            "${config.publisherName}:$sectionName:${extractSlug(contentUrl)}:$articleShortId",
            bundle
        )
        firebaseAnalytics.logEvent("article_view", bundle.bundle)
    }

    fun logChannelLanding() {
        val bundle = buildParams()
        bundle.setObjectType("Channel Landing Page")
        applyCommonParams("Channel landing page", bundle)
        firebaseAnalytics.logEvent("channel_landing_page", bundle.bundle)
    }

    /**
     * Logs the selection of a section. The first selection is not logged.
     *
     * @param section The name of the section/channel that has been selected.
     */
    fun logTopicSelected(section: String) {
        val pageName = "${config.publisherName}:$section"
        // The very first call only sets the flag. No event is sent, and sectionName keeps its old
        // value because only logMenuEvent changes it.
        if (tacoSent) {
            logMenuEvent("main_selected_taco", pageName, section)
        } else {
            tacoSent = true
        }
    }

    /**
     * Logs the initial load menu view.
     */
    fun logInitialLoadMenu() {
        val bundle = buildParams()
        bundle.setObjectType("Initial Load Menu")
        applyCommonParams("Initial Load Menu", bundle)
        firebaseAnalytics.logEvent("initial_load_menu", bundle.bundle)
    }

    /**
     * No page name is set here, so currentPage and the next previousPage stay unchanged.
     */
    fun logShareArticle() {
        val bundle = buildParams()
        bundle.setObjectType("Article")
        bundle.setSection(sectionName)
        firebaseAnalytics.logEvent("share_article_click", bundle.bundle)
    }

    fun logDiscoverSection(section: String) {
        // Unlike logTopicSelected, this always logs, and it puts "Section " before the name in the
        // page name.
        val pageName = "${config.publisherName}:Section $section"
        logMenuEvent("taco_from_discover", pageName, section)
    }

    private fun logMenuEvent(event: String, pageName: String, sectionName: String) {
        // Set before buildParams so this event and all later ones carry the newly chosen section.
        this@AnalyticsTracker2.sectionName = sectionName
        val parameters = buildParams()
        parameters.setObjectType("Menu")
        applyCommonParams(pageName, parameters)
        firebaseAnalytics.logEvent(event, parameters.bundle)
    }

    fun logVideoContentStart(videoAnalyticsData: VideoAnalyticsData) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoContentStart("1")
        logVideoEvent("video_start", parameters)
    }

    fun logVideoLoad(videoAnalyticsData: VideoAnalyticsData) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoLoad("1")
        logVideoEvent("video_load", parameters)
    }

    fun logVideoInitiated(videoAnalyticsData: VideoAnalyticsData) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoInitiate("1")
        logVideoEvent("video_initiated", parameters)
    }

    fun logVideoPercent(videoAnalyticsData: VideoAnalyticsData, percent: Int) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoInitiate("1")
        // The event name embeds the number; for example, 50 gives "videoContent50Percent".
        val property = "videoContent%sPercent".format(percent)
        logVideoEvent(property, parameters)
    }

    fun logVideoAdStart(videoAnalyticsData: VideoAnalyticsData) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoAdStart("1")
        logVideoEvent("video_ad_start", parameters)
    }

    fun logVideoCompleted(videoAnalyticsData: VideoAnalyticsData) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoContentComplete("1")
        logVideoEvent("video_completed", parameters)
    }

    fun logVideoError(videoAnalyticsData: VideoAnalyticsData, errorMessage: String?) {
        val parameters = createVideoParams(videoAnalyticsData)
        parameters.setVideoError("1")
        parameters.setVideoErrorMessage(errorMessage!!)
        logVideoEvent("video_error", parameters)
    }

    private fun createVideoParams(videoAnalyticsData: VideoAnalyticsData): EventParams {
        val parameters = buildParams()
        parameters.setObjectType("Article")
        parameters.setArticleId(videoAnalyticsData.articleId)
        parameters.setHeadline(videoAnalyticsData.headline)
        parameters.setVideoTitle(videoAnalyticsData.videoTitle)
        parameters.setVideoId(videoAnalyticsData.videoId)
        parameters.setPlayerPlacement(videoAnalyticsData.playerPlacement.toString())
        parameters.setVideoInitiateMethod("tap")
        parameters.setVideoDuration(videoAnalyticsData.duration.toString())
        parameters.setVideoContentDuration(formatDurationRange(videoAnalyticsData.duration))
        parameters.setVideoPlayer(videoAnalyticsData.videoPlayer)
        return parameters
    }

    /**
     * Same page bookkeeping as applyCommonParams with the fixed name "Video", so the event after
     * any video event reports "Video" as previousPage.
     */
    private fun logVideoEvent(
        event: String,
        parameters: EventParams
    ) {
        val pageName = "Video"
        parameters.setPageName(config.googleAnalyticsPageNamePrefix + pageName)
        parameters.setSection(sectionName)
        currentPage = pageName
        parameters.setArticleViewMode("InApp")
        firebaseAnalytics.logEvent(event, parameters.bundle)
    }

    fun logInAppBrowser(url: String) {
        val bundle = buildParams()
        bundle.setInAppBrowserLaunch("1")
        bundle.setObjectType("In App Browser")
        // Section and URL joined by a colon; the opened URL, like every value, keeps only its
        // first 100 characters.
        applyCommonParams("$sectionName:$url", bundle)
        bundle.putCustom("current_section", sectionName)
        bundle.putCustom("opened_url", url)
        firebaseAnalytics.logEvent("webview_opened", bundle.bundle)
    }

    /**
     * Formats the duration as the 30 second segment it falls into, e.g. "31 - 60".
     */
    private fun formatDurationRange(videoDuration: Int?): String {
        // A null or zero duration yields an empty string, which EventParams then records as
        // NOT-SET-IN-APP.
        if (videoDuration == null || videoDuration == 0) {
            return ""
        }
        val rangeStart = SEGMENT_SECONDS
        val value = videoDuration.toFloat() / rangeStart
        // Anything up to 30 seconds, including exactly 30 or a negative value, falls in the first
        // bucket.
        if (value <= 1) {
            return "0 - 30"
        }
        val startRange: Int
        val endRange: Int
        val segment = value.toInt()
        val secondsBlock = segment * rangeStart
        // Exact multiples close the bucket below them: 60 gives block 60, so "31 - 60". Otherwise
        // the block is the lower bound: 45 gives block 30 and "31 - 60", and 61 gives "61 - 90".
        if (videoDuration % rangeStart == 0) {
            startRange = secondsBlock - rangeStart
            endRange = secondsBlock
        } else {
            startRange = secondsBlock
            endRange = startRange + rangeStart
        }
        return (startRange + 1).toString() + " - " + endRange
    }

    /**
     * @return the first part of the last path segment of the URL
     */
    private fun extractSlug(currentUrl: String?): String? {
        // Takes the text after the last '/' and cuts it at the first run of digits with an
        // optional leading '-'; for example, "some-story-12345" becomes "some-story". Null or
        // empty input gives null.
        var slug = currentUrl
        if (!TextUtils.isEmpty(slug)) {
            val parts = slug!!.split("/")
            slug = parts.lastOrNull() ?: return null
            // split at a regular expression: digits with an optional leading '-'
            val titleParts = slug.split(Regex("\\-?\\d+"))
            slug = titleParts.firstOrNull() ?: return null
            return slug
        } else {
            return null
        }
    }

    /**
     * @return the first of the comma-separated tags, trimmed
     */
    @VisibleForTesting
    fun trimFirstTag(tags: String?): String {
        // Trims spaces and control characters from both ends; null or an empty string gives "",
        // and input without commas comes back whole.
        tags?.let {
            val parts = it.split(",")
            if (parts.isNotEmpty()) {
                return parts[0].trim { ch -> ch <= ' ' }
            }
        }
        return ""
    }

    companion object {
        private const val SEGMENT_SECONDS = 30
    }
}
