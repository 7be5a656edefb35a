/*
 * Wraps a copy of a Bundle and stores each named event parameter as a string, passing every value
 * through one length and empty-value rule. AnalyticsTracker2 fills one instance per event and
 * hands its bundle to Firebase Analytics; NativeAppData reuses the truncation helpers for its
 * shared attributes.
 */
package app.analytics

import android.os.Bundle

internal class EventParams(params: Bundle?) {
    /**
     * The copy constructor means setters here never alter the Bundle passed in, such as the shared
     * NativeAppData one.
     */
    val bundle = Bundle(params)
    private fun setValue(param: String, value: String?) {
        bundle.putString(param, truncateValue(value))
    }

    /**
     * Only caller-chosen keys are shortened, to 40 characters; the fixed setter keys are written
     * as given.
     */
    fun putCustom(key: String, value: String?) {
        bundle.putString(truncateKey(key), truncateValue(value))
    }

    // region Setters
    fun setVideoPlayer(videoPlayer: String?) = setValue("videoPlayer", videoPlayer)
    fun setVideoTitle(videoTitle: String?) = setValue("videoTitle", videoTitle)
    fun setAllTags(allTags: String?) = setValue("allTags", allTags)
    fun setArticleId(articleId: String?) = setValue("articleId", articleId)
    fun setArticleViewMode(articleViewMode: String?) = setValue("articleViewMode", articleViewMode)
    fun setAuthorName(authorName: String?) = setValue("authorName", authorName)
    fun setSection(section: String?) = setValue("section", section)
    fun setHeadline(headline: String?) = setValue("headline", headline)
    fun setInAppBrowserLaunch(inAppBrowserLaunch: String?) =
        setValue("inAppBrowserLaunch", inAppBrowserLaunch)
    fun setObjectType(objectType: String?) = setValue("objectType", objectType)
    fun setPageName(pageName: String?) = setValue("pageName", pageName)
    fun setPlayerPlacement(placement: String?) = setValue("playerPlacement", placement)
    fun setPrimaryTag(primaryTag: String?) = setValue("primaryTag", primaryTag)
    fun setPublishDate(publishDate: String?) = setValue("publishDate", publishDate)
    fun setVideoAdStart(videoAdStart: String?) = setValue("videoAdStart", videoAdStart)
    fun setVideoContentComplete(videoContentComplete: String?) =
        setValue("videoContentComplete", videoContentComplete)

    fun setVideoContentDuration(videoContentDuration: String?) =
        setValue("videoContentDuration", videoContentDuration)

    fun setVideoContentStart(videoContentStart: String?) =
        setValue("videoContentStart", videoContentStart)

    fun setVideoDuration(videoDuration: String?) = setValue("videoDuration", videoDuration)
    fun setVideoError(videoError: String?) = setValue("videoError", videoError)
    fun setVideoErrorMessage(videoErrorMessage: String?) =
        setValue("videoErrorMessage", videoErrorMessage)

    fun setVideoId(videoId: String?) = setValue("videoId", videoId)
    fun setVideoInitiate(videoInitiate: String?) = setValue("videoInitate", videoInitiate)
    fun setVideoInitiateMethod(videoInitiateMethod: String?) =
        setValue("videoInitiateMethod", videoInitiateMethod)

    fun setVideoLoad(videoLoad: String?) = setValue("videoLoad", videoLoad)

    // endregion
    companion object {
        // Null or empty input becomes "NOT-SET-IN-APP", so no parameter is ever sent blank; longer
        // input keeps its first maxSize characters, so a 150-character value keeps 100.
        private fun truncate(string: String?, maxSize: Int): String {
            return if (string == null || string.isEmpty()) "NOT-SET-IN-APP" else if (string.length > maxSize) string.substring(
                0,
                maxSize
            ) else string
        }

        // Keys are limited to 40 characters and values to 100.
        fun truncateKey(param: String?): String {
            return truncate(param, 40)
        }

        fun truncateValue(value: String?): String {
            return truncate(value, 100)
        }
    }
}
