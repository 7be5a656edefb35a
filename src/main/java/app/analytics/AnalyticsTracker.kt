/*
 * Reports user actions in the app to Firebase Analytics. Each public log method maps one UI,
 * playback or ad occurrence to a fixed event name, adds a parameter Bundle assembled with
 * BundleBuilder where it has data, and passes both to FirebaseAnalytics.logEvent. The only shared
 * state is the FirebaseAnalytics handle. Only the Completable from initAnalyticsCompletable
 * assigns it, and that Completable also writes two default user properties. The Completable must
 * have been subscribed and completed before any other method runs, because every other method
 * reads that lateinit field. Event names and most parameter keys come from private constants in
 * the companion object; the exceptions are a few literal keys in the topic methods and the
 * caller-supplied name in logNamedTopicEvent.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import dbutil.booleanToInt
import app.util.BundleBuilder
import video.VideoAnalyticsData
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable

/**
 * The suppression covers the method-count rule. Apart from logNamedTopicEvent, the class keeps one
 * method per event, so it grows by one function and one constant for each new event.
 */
@Suppress("TooManyFunctions")
class AnalyticsTracker {

    /**
     * Assigned only inside the Completable of initAnalyticsCompletable. Any read before that
     * Completable has run throws UninitializedPropertyAccessException, so every log method depends
     * on init having completed first.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * fromAction defers the work, so nothing is assigned until the returned Completable is
     * subscribed. Subscribing again repeats getInstance and rewrites the two default user
     * properties. An exception thrown inside reaches the subscriber as onError rather than being
     * thrown at this call.
     */
    fun initAnalyticsCompletable(context: Context): Completable =
        Completable.fromAction {
            // getInstance returns the process-wide FirebaseAnalytics object, so the kind of
            // Context passed does not create a separate tracker.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            // Must come after the assignment above, because setupUserProps reads the field.
            setupUserProps()
        }

    /**
     * Writes fixed defaults for two user properties each time init runs. Any earlier values under
     * these names are replaced on re-init.
     */
    private fun setupUserProps() {
        // User properties are string-valued, so the flag is stored as the text "0" rather than as
        // a number or Boolean.
        firebaseAnalytics.setUserProperty("debug_enabled", "0")
        firebaseAnalytics.setUserProperty("test_enabled", "0")
    }

    /**
     * Sets identity in two places: as the Firebase user ID and as the logged_user_id property.
     * With a null userId, Firebase clears the user ID and removes that property instead of storing
     * a value. is_logged_in is still written from isLoggedIn, and nothing here checks the two
     * arguments against each other.
     */
    fun setLoggedInUser(userId: String?, isLoggedIn: Boolean) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("logged_user_id", userId)
        // The Boolean goes through booleanToInt and then toString, so the property holds the
        // decimal text of that Int rather than "true" or "false".
        firebaseAnalytics.setUserProperty("is_logged_in", booleanToInt(isLoggedIn).toString())
    }

    /**
     * The articleId is stored under the url parameter key, so downstream reports find it there and
     * not under article_id.
     */
    fun logArticleShare(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SHARE_VALUE,
            BundleBuilder().withString(FIR_URL_KEY_VALUE, articleId)
                .bundle
        )
    }

    /**
     * Uses the same parameter layout as logArticleShare, with the id under url, but a separate
     * event name, so shares started from an image are counted apart from plain shares.
     */
    fun logShareFromImage(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SHARE_FROM_IMAGE_VALUE,
            BundleBuilder().withString(FIR_URL_KEY_VALUE, articleId)
                .bundle
        )
    }

    /**
     * Only the item title from VideoAnalyticsData is sent. Topic, position and player id are left
     * out of completion events, unlike logVideoStart.
     */
    fun logVideoCompleted(videoAnalyticsData: VideoAnalyticsData) {
        firebaseAnalytics.logEvent(
            FIR_VIDEO_COMPLETED_VIEW_VALUE,
            BundleBuilder().withString(
                FIR_ITEM_TITLE_KEY_VALUE, videoAnalyticsData.itemTitle
            )
                .bundle
        )
    }

    /**
     * Builds the fullest video bundle in one BundleBuilder chain: topic name, item position, item
     * title and player id. The position goes in through withInt, so it stays a numeric parameter
     * while the other three are strings.
     */
    fun logVideoStart(videoAnalyticsData: VideoAnalyticsData) {
        firebaseAnalytics.logEvent(
            FIR_VIDEO_START_VIEW_VALUE,
            BundleBuilder().withString(
                FIR_TOPIC_NAME_KEY_VALUE, videoAnalyticsData.topicName
            )
                .withInt(
                    FIR_ITEM_POSITION_KEY_VALUE, videoAnalyticsData.itemPosition
                )
                .withString(
                    FIR_ITEM_TITLE_KEY_VALUE,
                    videoAnalyticsData.itemTitle
                )
                .withString(
                    FIR_VIDEO_PLAYER_ID_KEY_VALUE,
                    videoAnalyticsData.videoPlayerId
                )
                .bundle
        )
    }

    /**
     * Pairs the caller's error text with the title taken from videoAnalyticsData. No other field
     * of that object is sent, and the error text is passed as received.
     */
    fun logVideoError(videoAnalyticsData: VideoAnalyticsData, videoError: String?) {
        firebaseAnalytics.logEvent(
            FIR_VIDEO_ERROR_VIEW_VALUE,
            BundleBuilder().withString(
                FIR_VIDEO_ERROR_KEY_VALUE,
                videoError
            )
                .withString(
                    FIR_ITEM_TITLE_KEY_VALUE, videoAnalyticsData.itemTitle
                )
                .bundle
        )
    }

    /**
     * Ad-start events carry only the item title. They can be matched to a video by title but not
     * by player id or position.
     */
    fun logVideoAdStart(videoAnalyticsData: VideoAnalyticsData) {
        firebaseAnalytics.logEvent(
            FIR_VIDEO_AD_START_VALUE,
            BundleBuilder().withString(
                FIR_ITEM_TITLE_KEY_VALUE, videoAnalyticsData.itemTitle
            )
                .bundle
        )
    }

    /**
     * The url is recorded under the url key exactly as passed; this method does no validation or
     * shortening.
     */
    fun logExternalLinkOpened(url: String?) {
        firebaseAnalytics.logEvent(
            FIR_EXTERNAL_LINK_EVENT_VALUE,
            BundleBuilder().withString(
                FIR_URL_KEY_VALUE, url
            )
                .bundle
        )
    }

    /**
     * Deep-link openings of articles and of the main menu (logMainMenuDeepLinkOpened) use the same
     * url key but different event names, which keeps the two counts apart.
     */
    fun logArticleDeepLinkOpened(url: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_OPEN_VIA_DEEP_LINK_VALUE,
            BundleBuilder().withString(
                FIR_URL_KEY_VALUE, url
            )
                .bundle
        )
    }

    /**
     * Takes a title, not a url, and stores it under item_title, the same key the video events use.
     */
    fun logEmbeddedContentOpened(itemTitle: String?) {
        firebaseAnalytics.logEvent(
            FIR_EMBEDED_CONTENT_OPENED_EVENT_VALUE,
            BundleBuilder().withString(
                FIR_ITEM_TITLE_KEY_VALUE,
                itemTitle
            )
                .bundle
        )
    }

    /**
     * Events without parameters pass Bundle.EMPTY, the shared immutable empty Bundle, instead of
     * allocating a new Bundle on each call.
     */
    fun logFeedbackOpened() {
        firebaseAnalytics.logEvent(FIR_FEEDBACK_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * Each feedback screen has its own event name rather than one event with a screen parameter.
     * Adding a screen therefore means adding a method and a constant.
     */
    fun logFeedbackEditorialOpened() {
        firebaseAnalytics.logEvent(FIR_FEEDBACK_EDITORIAL_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logFeedbackCommentingOpened() {
        firebaseAnalytics.logEvent(FIR_FEEDBACK_COMMENTS_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logFeedbackRulesOpened() {
        firebaseAnalytics.logEvent(FIR_FEEDBACK_RULE_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logFeedbackAppOpened() {
        firebaseAnalytics.logEvent(FIR_FEEDBACK_APP_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * The url argument is stored under the article_id key and the tag under tag.
     * logBookmarkTagClicked builds the identical bundle for a different event.
     */
    fun logArticleTagClicked(
        url: String?,
        tag: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_TAG_CLICKED_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                url
            )
                .withString(FIR_TAG_KEY_VALUE, tag)
                .bundle
        )
    }

    /**
     * Identical bundle to logArticleTagClicked; only the event name separates tag clicks made from
     * bookmarks.
     */
    fun logBookmarkTagClicked(
        url: String?,
        tag: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_WITH_TAG_CLICK_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                url
            )
                .withString(FIR_TAG_KEY_VALUE, tag)
                .bundle
        )
    }

    /**
     * Keeps the article_id key for a url argument, matching the other bookmark events, so they
     * share one parameter name.
     */
    fun logBookmarkTeaserClick(url: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_TEASER_CLICK_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                url
            )
                .bundle
        )
    }

    /**
     * The chosen theme is encoded in the event name itself, so the three theme-selection methods
     * and the picker event carry no parameters.
     */
    fun logDarkModeSelected() {
        firebaseAnalytics.logEvent(FIR_THEME_DARK_SELECTED_VALUE, Bundle.EMPTY)
    }

    fun logLightModeSelected() {
        firebaseAnalytics.logEvent(FIR_THEME_LIGHT_SELECTED_VALUE, Bundle.EMPTY)
    }

    fun logDefaultModeSelected() {
        firebaseAnalytics.logEvent(FIR_THEME_DEFAULT_SELECTED_VALUE, Bundle.EMPTY)
    }

    fun logThemePickerOpened() {
        firebaseAnalytics.logEvent(FIR_THEME_PICKER_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * Same url-only bundle as logArticleDeepLinkOpened, under the main-menu event name.
     */
    fun logMainMenuDeepLinkOpened(url: String?) {
        firebaseAnalytics.logEvent(
            FIR_MAIN_MENU_OPEN_DEEP_LINK_VALUE,
            BundleBuilder().withString(
                FIR_URL_KEY_VALUE, url
            )
                .bundle
        )
    }

    /**
     * Account-screen actions, this one and logDevOptionsOpened, log bare events with no
     * parameters.
     */
    fun logShareAppClicked() {
        firebaseAnalytics.logEvent(FIR_MY_ACCOUNT_SHARE_APP_CLICK_VALUE, Bundle.EMPTY)
    }

    fun logDevOptionsOpened() {
        firebaseAnalytics.logEvent(FIR_MY_ACCOUNT_DEV_OPTIONS_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * author_id is shared with logAuthorFollow and logAuthorUnfollow, so these three events can be
     * joined on the same parameter.
     */
    fun logAuthorDetailOpened(authorId: String?) {
        firebaseAnalytics.logEvent(
            FIR_AUTHOR_DETAIL_OPENED_VALUE,
            BundleBuilder().withString(
                FIR_AUTHOR_ID_KEY_VALUE, authorId
            )
                .bundle
        )
    }

    /**
     * This is the counterpart of logBookmarkRemovedFromList. Both send the id under article_id, so
     * a removal and its undo line up on that parameter.
     */
    fun logBookmarkUndoOnList(url: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_REMOVED_ON_LIST_UNDO_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                url
            )
                .bundle
        )
    }

    /**
     * The discover and bookmarks shortcut events carry no parameters; only logTopicShortcutOpened
     * records which topic a shortcut led to.
     */
    fun logDiscoverShortcutOpened() {
        firebaseAnalytics.logEvent(FIR_DISCOVER_SHORTCUT_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logBookmarksShortcutOpened() {
        firebaseAnalytics.logEvent(FIR_BOOKMARKS_SHORTCUT_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * The count is an int parameter. A count of zero is still logged, so opening an empty bookmark
     * list is reported as well.
     */
    fun logBookmarksOpened(bookmarksCount: Int) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARKS_OPENED_VALUE,
            BundleBuilder().withInt(FIR_BOOKMARKS_COUNT_KEY_VALUE, bookmarksCount)
                .bundle
        )
    }

    /**
     * Uses the same article_id and tag layout as the tag-click events, under its own by-mistake
     * event name.
     */
    fun logBookmarkTagMistake(
        articleId: String?,
        tag: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARKS_TAG_BY_MISTAKE_EVENT_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                articleId
            )
                .withString(FIR_TAG_KEY_VALUE, tag)
                .bundle
        )
    }

    /**
     * Combines article_id with topic_name. The matching removal, logBookmarkRemovedFromTopic, uses
     * the same two keys, so additions and removals per topic can be compared.
     */
    fun logBookmarkAddedFromTopic(articleId: String?, topicName: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_ADDED_FR_TOPIC_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                articleId
            )
                .withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    /**
     * The article-screen counterpart of logBookmarkAddedFromTopic. It has no topic, so it sends
     * only article_id.
     */
    fun logBookmarkAddedFromArticle(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_ADDED_VIA_ARTICLE_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                articleId
            )
                .bundle
        )
    }

    /**
     * This method and the push methods after it, through logArticlePushInvalidUrl, each send
     * article_id under a distinct event name per outcome. The caller decides which outcome
     * occurred; nothing here tells offline, unknown host, 4xx, 5xx, other HTTP errors and unknown
     * failures apart.
     */
    fun logArticlePushOpened(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_OPENED_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    /**
     * Offline push openings are logged the same way as the error outcomes below, with article_id
     * only.
     */
    fun logArticlePushOffline(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_OFFLINE_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticlePushError5xx(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_ERROR5XX_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticlePushErrorHttp(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_ERROR_HTTP_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    /**
     * 4xx and 5xx failures get separate events, so a change in how callers classify status codes
     * shows up as a shift between these two event counts.
     */
    fun logArticlePushError4xx(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_ERROR4XX_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticlePushErrorUnknown(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_ERROR_UNKNOWN_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticlePushUnknownHost(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_UNKNOWN_HOST_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    /**
     * This is the only push outcome that also records the url, under the url key next to
     * article_id, so the rejected value itself appears in the event.
     */
    fun logArticlePushInvalidUrl(
        articleId: String?,
        url: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_PUSH_INVALID_URL_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .withString(FIR_URL_KEY_VALUE, url)
                .bundle
        )
    }

    /**
     * Sends title, date and url as three strings. The date text is passed through unchanged, so
     * its format is whatever the caller supplies.
     */
    fun logArticleOpened(itemTitle: String?, date: String?, url: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_OPENED_VALUE,
            BundleBuilder().withString(
                FIR_ITEM_TITLE_KEY_VALUE,
                itemTitle
            )
                .withString(FIR_DATE_KEY_VALUE, date)
                .withString(FIR_URL_KEY_VALUE, url)
                .bundle
        )
    }

    /**
     * Scroll depth is reported as one event per threshold; the event names carry 0, 10, 25, 75, 90
     * and 100 percent. Each call logs once, and nothing here remembers which thresholds were
     * already sent for an article, so avoiding repeats is up to the caller.
     */
    fun logArticleScrolled100(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED_100_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    /**
     * The zero-percent event is a separate name, so articles opened but never scrolled still
     * produce a scroll event.
     */
    fun logArticleScrolled0(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED_0_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticleScrolled10(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED_10_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticleScrolled25(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED25_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticleScrolled75(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED75_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    fun logArticleScrolled90(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_ARTICLE_SCROLLED90_VALUE,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE, articleId
            )
                .bundle
        )
    }

    /**
     * Sends only the topic name under topic_name, the key most topic and discover events share.
     */
    fun logTopicOpened(topicName: String?) {
        firebaseAnalytics.logEvent(
            FIR_TOPIC_OPENED_VALUE,
            BundleBuilder().withString(
                FIR_TOPIC_NAME_KEY_VALUE,
                topicName
            )
                .bundle
        )
    }

    /**
     * Uses the literal keys topic_key and tag. The text "tag" equals FIR_TAG_KEY_VALUE, but
     * topic_key has no constant and differs from the topic_name key used by most topic events. The
     * parameters are non-null, so Kotlin callers cannot pass null here.
     */
    fun logTopicTagClicked(
        topicKey: String,
        tag: String
    ) {
        firebaseAnalytics.logEvent(
            FIR_TOPIC_TAG_CLICKED_VALUE,
            BundleBuilder().withString(
                "topic_key",
                topicKey
            )
                .withString("tag", tag)
                .bundle
        )
    }

    /**
     * Stores topicName under topic_key, matching the layout of logTopicTagClicked rather than the
     * topic_name events. This lets by-mistake tag events be matched to tag clicks on the same
     * keys.
     */
    fun logTopicTagMistake(
        topicName: String?,
        tagName: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_MOOD_TAG_BY_MISTAKE_VALUE,
            BundleBuilder().withString(
                "topic_key",
                topicName
            )
                .withString("tag", tagName)
                .bundle
        )
    }

    /**
     * The topicKey argument is stored under topic_name, not topic_key, so shortcut events group
     * with logTopicOpened rather than with the tag events.
     */
    fun logTopicShortcutOpened(topicKey: String) {
        firebaseAnalytics.logEvent(
            FIR_TOPIC_SHORTCUT_OPENED_VALUE,
            BundleBuilder().withString(
                FIR_TOPIC_NAME_KEY_VALUE, topicKey
            )
                .bundle
        )
    }

    /**
     * The literal article_id key has the same text as FIR_ARTICLE_ID_KEY_VALUE, so teaser clicks
     * line up with the bookmark and push events on that parameter. itemPosition is sent as an int
     * under item_position.
     */
    fun logTopicTeaserClick(
        topicKey: String,
        articleId: String,
        itemPosition: Int
    ) {
        firebaseAnalytics.logEvent(
            FIR_TOPIC_TEASER_CLICKED_VALUE,
            BundleBuilder().withString("topic_key", topicKey)
                .withString("article_id", articleId)
                .withInt(FIR_ITEM_POSITION_KEY_VALUE, itemPosition)
                .bundle
        )
    }

    /**
     * Uses the same two keys as logBookmarkAddedFromTopic, so each topic's additions and removals
     * can be compared directly.
     */
    fun logBookmarkRemovedFromTopic(
        articleId: String?,
        topicName: String?
    ) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_REMOVED_REMOVED_FR_TOPIC_EVENT,
            BundleBuilder().withString(FIR_ARTICLE_ID_KEY_VALUE, articleId)
                .withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    /**
     * The article-screen removal, the counterpart of logBookmarkAddedFromArticle, sends article_id
     * only.
     */
    fun logBookmarkRemovedFromArticle(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_REMOVED_REMOVED_FR_ARTICLE_EVENT,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                articleId
            ).bundle
        )
    }

    /**
     * Removal from the bookmark list has its own event. Its undo is reported separately by
     * logBookmarkUndoOnList.
     */
    fun logBookmarkRemovedFromList(articleId: String?) {
        firebaseAnalytics.logEvent(
            FIR_BOOKMARK_REMOVED_FR_LIST_EVENT,
            BundleBuilder().withString(
                FIR_ARTICLE_ID_KEY_VALUE,
                articleId
            ).bundle
        )
    }

    /**
     * The event name comes from the caller, so it must already satisfy Firebase event-name rules.
     * The !! throws NullPointerException when eventName is null, before anything is logged. The
     * literal topic_name key has the same text as FIR_TOPIC_NAME_KEY_VALUE.
     */
    fun logNamedTopicEvent(topicName: String?, eventName: String?) {
        firebaseAnalytics.logEvent(
            eventName!!,
            BundleBuilder().withString("topic_name", topicName)
                .bundle
        )
    }

    /**
     * The number goes in as an int under error_code.
     */
    fun logTeadsLoadFail(number: Int) {
        firebaseAnalytics.logEvent(
            FIR_TEADS_LOAD_FAIL_EVENT,
            BundleBuilder().withInt(FIR_ERROR_CODE_KEY_VALUE, number)
                .bundle
        )
    }

    /**
     * Uses the same error_code key as logTeadsLoadFail but with a string value. The type of that
     * parameter therefore depends on which of the two events it belongs to.
     */
    fun logTeadsError(message: String?) {
        firebaseAnalytics.logEvent(
            FIR_TEADS_ERROR_EVENT,
            BundleBuilder().withString(FIR_ERROR_CODE_KEY_VALUE, message)
                .bundle
        )
    }

    /**
     * Terms, main-menu and my-news-shortcut openings are bare events; Bundle.EMPTY is passed for
     * each.
     */
    fun logTermsOpened() {
        firebaseAnalytics.logEvent(FIR_TERMS_OPENED_EVENT, Bundle.EMPTY)
    }

    fun logMainMenuOpened() {
        firebaseAnalytics.logEvent(FIR_MAIN_MENU_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logMyNewsShortcutOpened() {
        firebaseAnalytics.logEvent(FIR_MY_NEWS_SHORTCUT_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * The sign-in, register and reset flows follow one pattern. Success events carry the social
     * account string under social_account, and error events carry an error_type string.
     * logSsoResetSuccess alone takes no argument.
     */
    fun logSsoSignInSuccess(socialAccount: String?) {
        firebaseAnalytics.logEvent(
            FIR_SSO_SIGN_IN_SUCCESS_EVENT,
            BundleBuilder().withString(
                FIR_SOCIAL_ACCOUNT_KEY_VALUE,
                socialAccount
            ).bundle
        )
    }

    /**
     * The error type is sent exactly as passed. The same error_type key is reused by the register
     * and reset error events, so all three can be filtered together.
     */
    fun logSsoSignInError(errorType: String?) {
        firebaseAnalytics.logEvent(
            FIR_SSO_SIGN_IN_ERROR_EVENT,
            BundleBuilder().withString(
                FIR_ERROR_TYPE_KEY_VALUE,
                errorType
            ).bundle
        )
    }

    fun logSsoRegisterSuccess(socialAccount: String?) {
        firebaseAnalytics.logEvent(
            FIR_SSO_REGISTER_SUCCESS_EVENT,
            BundleBuilder().withString(
                FIR_SOCIAL_ACCOUNT_KEY_VALUE,
                socialAccount
            ).bundle
        )
    }

    fun logSsoRegisterError(errorType: String?) {
        firebaseAnalytics.logEvent(
            FIR_SSO_REGISTER_ERROR_EVENT,
            BundleBuilder().withString(
                FIR_ERROR_TYPE_KEY_VALUE,
                errorType
            ).bundle
        )
    }

    fun logSsoResetSuccess() {
        firebaseAnalytics.logEvent(FIR_SSO_RESET_SUCCESS_EVENT, Bundle.EMPTY)
    }

    fun logSsoResetError(errorType: String?) {
        firebaseAnalytics.logEvent(
            FIR_SSO_RESET_ERROR_EVENT,
            BundleBuilder().withString(
                FIR_ERROR_TYPE_KEY_VALUE,
                errorType
            ).bundle
        )
    }

    /**
     * Account and privacy screen openings, through logPrivacyNotificationToggled, log bare events.
     * The toggle event records neither the new state nor which notification changed.
     */
    fun logMyDetailsOpened() {
        firebaseAnalytics.logEvent(FIR_MY_DETAILS_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logMyPrivacyOpened() {
        firebaseAnalytics.logEvent(FIR_MY_PRIVACY_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logSsoAlreadyVerifiedOpened() {
        firebaseAnalytics.logEvent(FIR_SSO_ALREADY_VERIFIED_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logSsoLoginDialogOpened() {
        firebaseAnalytics.logEvent(FIR_SSO_LOGIN_DIALOG_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logSsoLoginRegLogin() {
        firebaseAnalytics.logEvent(FIR_SSO_LOGIN_REG_LOGIN_VALUE, Bundle.EMPTY)
    }

    fun logSsoMoreInfoOpened() {
        firebaseAnalytics.logEvent(FIR_SSO_MORE_INFO_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logPrivacyPolicyOpened() {
        firebaseAnalytics.logEvent(FIR_PRIVACY_POLICY_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logPrivacyNotificationToggled() {
        firebaseAnalytics.logEvent(FIR_PRIVACY_NOTIFICATION_TOGGLED_VALUE, Bundle.EMPTY)
    }

    /**
     * The discover topic methods and the followed-item methods all send a non-null topicName under
     * topic_name and differ only in event name. This is what allows opened, viewed, selected and
     * unselected counts to be compared per topic.
     */
    fun logDiscoverTopicOpened(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_TOPIC_OPENED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    fun logDiscoverTopicViewed(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_TOPIC_VIEWED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    fun logDiscoverTopicSelected(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_TOPIC_SELECTED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    fun logDiscoverTopicUnselected(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_TOPIC_UNSELECTED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    /**
     * Opening the followed-authors list carries no parameter; individual follows are reported by
     * logAuthorFollow with author_id.
     */
    fun logDiscoverFollowedAuthorsOpened() {
        firebaseAnalytics.logEvent(FIR_DISCOVER_FOLLOWED_AUTHORS_OPENED_VALUE, Bundle.EMPTY)
    }

    fun logDiscoverFollowedItemSelected(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_FOLLOWED_ITEM_SELECTED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    fun logDiscoverFollowedItemUnselected(topicName: String) {
        firebaseAnalytics.logEvent(
            FIR_DISCOVER_FOLLOWED_ITEM_UNSELECTED_VALUE,
            BundleBuilder().withString(FIR_TOPIC_NAME_KEY_VALUE, topicName)
                .bundle
        )
    }

    fun logDiscoverFollowedTagsOpened() {
        firebaseAnalytics.logEvent(FIR_DISCOVER_FOLLOWED_TAGS_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * Follow and unfollow use mirrored event names and the same author_id key, so the net follows
     * per author are the difference of the two counts.
     */
    fun logAuthorFollow(authorId: String?) {
        firebaseAnalytics.logEvent(
            FIR_AUTHOR_FOLLOWED_VALUE,
            BundleBuilder().withString(FIR_AUTHOR_ID_KEY_VALUE, authorId)
                .bundle
        )
    }

    fun logAuthorUnfollow(authorId: String?) {
        firebaseAnalytics.logEvent(
            FIR_AUTHOR_UNFOLLOWED_VALUE,
            BundleBuilder().withString(FIR_AUTHOR_ID_KEY_VALUE, authorId)
                .bundle
        )
    }

    /**
     * The Teads ad lifecycle is loaded, displayed, clicked, plus the fail and error events above.
     * The lifecycle events carry no parameters, so they are not tied to an article here.
     */
    fun logTeadsAdLoaded() {
        firebaseAnalytics.logEvent(FIR_TEADS_AD_LOADED_VALUE, Bundle.EMPTY)
    }

    fun logTeadsAdDisplayed() {
        firebaseAnalytics.logEvent(FIR_TEADS_AD_DISPLAYED_VALUE, Bundle.EMPTY)
    }

    fun logTeadsAdClicked() {
        firebaseAnalytics.logEvent(FIR_TEADS_AD_CLICKED_VALUE, Bundle.EMPTY)
    }

    /**
     * photoIndex is sent as an int under item_position, the same key used for video and teaser
     * positions, next to topic_name.
     */
    fun logGalleryOpen(
        topicName: String?,
        photoIndex: Int
    ) {
        firebaseAnalytics.logEvent(
            FIR_GALLERY_OPEN_VALUE,
            BundleBuilder().withString(
                FIR_TOPIC_NAME_KEY_VALUE,
                topicName
            )
                .withInt(FIR_ITEM_POSITION_KEY_VALUE, photoIndex)
                .bundle
        )
    }

    /**
     * fromBeginning is added through withBoolean, unlike is_logged_in in setLoggedInUser, which is
     * converted through booleanToInt to text.
     */
    fun logPodcastStarted(fromBeginning: Boolean) {
        firebaseAnalytics.logEvent(
            FIR_PODCASTS_STARTED_VALUE,
            BundleBuilder().withBoolean(
                FIR_FROM_BEGINNING_KEY_VALUE,
                fromBeginning
            )
                .bundle
        )
    }

    fun logPodcastCompleted() {
        firebaseAnalytics.logEvent(FIR_PODCASTS_COMPLETED_VALUE, Bundle.EMPTY)
    }

    /**
     * watchSeconds is put under minutes_played without conversion, so the reported number is in
     * whatever unit the caller supplies.
     */
    fun logPodcastPaused(watchSeconds: Int) {
        firebaseAnalytics.logEvent(
            FIR_PODCASTS_PAUSED_VALUE,
            BundleBuilder().withInt(
                FIR_MINUTES_PLAYED_KEY_VALUE,
                watchSeconds
            )
                .bundle
        )
    }

    /**
     * Seek, skip and player-open events take no parameters, so neither positions nor durations are
     * recorded for them.
     */
    fun logPodcastSeek() {
        firebaseAnalytics.logEvent(FIR_PODCASTS_SEEK_VALUE, Bundle.EMPTY)
    }

    fun logPodcastSkipNext() {
        firebaseAnalytics.logEvent(FIR_PODCASTS_SKIP_NEXT_VALUE, Bundle.EMPTY)
    }

    fun logPodcastSkipPrevious() {
        firebaseAnalytics.logEvent(FIR_PODCASTS_SKIP_PREVIOUS_VALUE, Bundle.EMPTY)
    }

    fun logPodcastPlayerOpened() {
        firebaseAnalytics.logEvent(FIR_PODCASTS_PLAYER_OPENED_VALUE, Bundle.EMPTY)
    }

    /**
     * All constants are private, so only this class reads them. The first block holds parameter
     * keys and the rest hold event names. Changing any string changes what is reported, and new
     * data then no longer groups with earlier data under the old name.
     */
    companion object {
        /**
         * Parameter keys begin here. Several methods reuse one key for different arguments; for
         * example url holds an article id in logArticleShare and a link in logExternalLinkOpened.
         */
        private const val FIR_ITEM_TITLE_KEY_VALUE = "item_title"
        private const val FIR_TOPIC_NAME_KEY_VALUE = "topic_name"
        private const val FIR_ARTICLE_ID_KEY_VALUE = "article_id"
        private const val FIR_ERROR_CODE_KEY_VALUE = "error_code"
        private const val FIR_ERROR_TYPE_KEY_VALUE = "error_type"
        private const val FIR_SOCIAL_ACCOUNT_KEY_VALUE = "social_account"
        private const val FIR_AUTHOR_ID_KEY_VALUE = "author_id"
        private const val FIR_ITEM_POSITION_KEY_VALUE = "item_position"
        private const val FIR_VIDEO_PLAYER_ID_KEY_VALUE = "video_player_id"
        private const val FIR_VIDEO_ERROR_KEY_VALUE = "video_error"
        private const val FIR_URL_KEY_VALUE = "url"
        private const val FIR_TAG_KEY_VALUE = "tag"
        private const val FIR_MINUTES_PLAYED_KEY_VALUE = "minutes_played"
        private const val FIR_DATE_KEY_VALUE = "date"
        private const val FIR_BOOKMARKS_COUNT_KEY_VALUE = "bookmarks_count"
        private const val FIR_FROM_BEGINNING_KEY_VALUE = "from_beginning"

        /**
         * Event names begin here, each prefixed with apps_. Every name must stay within Firebase's
         * limits on event-name length and characters.
         */
        private const val FIR_ARTICLE_SHARE_VALUE = "apps_article_share"
        private const val FIR_VIDEO_COMPLETED_VIEW_VALUE = "apps_video_completed"
        private const val FIR_VIDEO_START_VIEW_VALUE = "apps_video_start"
        private const val FIR_VIDEO_ERROR_VIEW_VALUE = "apps_video_error"
        private const val FIR_VIDEO_AD_START_VALUE = "apps_video_ad_start"
        private const val FIR_EXTERNAL_LINK_EVENT_VALUE = "apps_external_link_opened"
        private const val FIR_ARTICLE_OPEN_VIA_DEEP_LINK_VALUE = "apps_article_open_deep_link"
        private const val FIR_EMBEDED_CONTENT_OPENED_EVENT_VALUE = "apps_embedded_content_open"
        private const val FIR_ARTICLE_SHARE_FROM_IMAGE_VALUE = "apps_article_share_from_image"
        private const val FIR_FEEDBACK_OPENED_VALUE = "apps_feedback_opened"
        private const val FIR_FEEDBACK_EDITORIAL_OPENED_VALUE = "apps_feedback_editorial_opened"
        private const val FIR_FEEDBACK_COMMENTS_OPENED_VALUE = "apps_feedback_commenting_opened"
        private const val FIR_FEEDBACK_RULE_OPENED_VALUE = "apps_feedback_rules_opened"
        private const val FIR_FEEDBACK_APP_OPENED_VALUE = "apps_feedback_app_opened"
        private const val FIR_ARTICLE_TAG_CLICKED_VALUE = "apps_article_tag_clicked"
        private const val FIR_BOOKMARK_WITH_TAG_CLICK_VALUE = "apps_bookmarks_tag_clicked"
        private const val FIR_BOOKMARK_TEASER_CLICK_VALUE = "apps_bookmarks_teaser_click"
        private const val FIR_THEME_DARK_SELECTED_VALUE = "apps_theme_selected_dark_mode"
        private const val FIR_THEME_LIGHT_SELECTED_VALUE = "apps_theme_selected_light_mode"
        private const val FIR_THEME_DEFAULT_SELECTED_VALUE = "apps_theme_selected_default_mode"
        private const val FIR_THEME_PICKER_OPENED_VALUE = "apps_theme_picker_opened"
        private const val FIR_MOOD_TAG_BY_MISTAKE_VALUE = "apps_topic_tag_by_mistake"
        private const val FIR_MAIN_MENU_OPEN_DEEP_LINK_VALUE = "apps_main_menu_open_deep_link"
        private const val FIR_MY_ACCOUNT_SHARE_APP_CLICK_VALUE = "apps_my_account_share_app_clicked"
        private const val FIR_MY_ACCOUNT_DEV_OPTIONS_OPENED_VALUE =
            "apps_my_account_dev_options_opened"
        private const val FIR_AUTHOR_DETAIL_OPENED_VALUE = "apps_author_detail_open"
        private const val FIR_BOOKMARK_REMOVED_ON_LIST_UNDO_VALUE = "apps_bookmark_undo_on_list"
        private const val FIR_BOOKMARKS_SHORTCUT_OPENED_VALUE = "apps_bookmarks_shortcut_opened"
        private const val FIR_DISCOVER_SHORTCUT_OPENED_VALUE = "apps_discover_shortcut_opened"
        private const val FIR_BOOKMARKS_OPENED_VALUE = "apps_bookmarks_opened"
        private const val FIR_BOOKMARKS_TAG_BY_MISTAKE_EVENT_VALUE = "apps_bookmarks_tag_by_mistake"
        private const val FIR_BOOKMARK_ADDED_FR_TOPIC_VALUE = "apps_bookmark_added_fr_topic"
        private const val FIR_BOOKMARK_ADDED_VIA_ARTICLE_VALUE = "apps_bookmark_added_fr_article"

        /**
         * Push outcome events, one per failure class reported by the caller.
         */
        private const val FIR_ARTICLE_PUSH_OPENED_VALUE = "apps_article_push_opened"
        private const val FIR_ARTICLE_PUSH_OFFLINE_VALUE = "apps_article_push_offline"
        private const val FIR_ARTICLE_PUSH_ERROR5XX_VALUE = "apps_article_push_error_5xx"
        private const val FIR_ARTICLE_PUSH_ERROR_HTTP_VALUE = "apps_article_push_error_http"
        private const val FIR_ARTICLE_PUSH_ERROR4XX_VALUE = "apps_article_push_error_4xx"
        private const val FIR_ARTICLE_PUSH_ERROR_UNKNOWN_VALUE = "apps_article_push_error_unknown"
        private const val FIR_ARTICLE_PUSH_UNKNOWN_HOST_VALUE = "apps_article_push_unknown_host"
        private const val FIR_ARTICLE_PUSH_INVALID_URL_VALUE = "apps_article_push_invalid_url"
        private const val FIR_ARTICLE_OPENED_VALUE = "apps_article_open"
        /**
         * Scroll thresholds, one event per depth; the percentage is part of the name rather than a
         * parameter.
         */
        private const val FIR_ARTICLE_SCROLLED_100_VALUE = "apps_article_scrolled_100_pc"
        private const val FIR_ARTICLE_SCROLLED_0_VALUE = "apps_article_scrolled_0_pc"
        private const val FIR_ARTICLE_SCROLLED_10_VALUE = "apps_article_scrolled_10_pc"
        private const val FIR_ARTICLE_SCROLLED25_VALUE = "apps_article_scrolled_25_pc"
        private const val FIR_ARTICLE_SCROLLED75_VALUE = "apps_article_scrolled_75_pc"
        private const val FIR_ARTICLE_SCROLLED90_VALUE = "apps_article_scrolled_90_pc"
        private const val FIR_TOPIC_OPENED_VALUE = "apps_topic_opened"
        private const val FIR_TOPIC_TAG_CLICKED_VALUE = "apps_topic_tag_clicked"
        private const val FIR_TOPIC_SHORTCUT_OPENED_VALUE = "apps_topic_shortcut_opened"
        private const val FIR_TOPIC_TEASER_CLICKED_VALUE = "apps_topic_teaser_click"

        private const val FIR_BOOKMARK_REMOVED_REMOVED_FR_TOPIC_EVENT =
            "apps_bookmark_removed_fr_topic"

        private const val FIR_BOOKMARK_REMOVED_REMOVED_FR_ARTICLE_EVENT =
            "apps_bookmark_removed_fr_article"

        private const val FIR_BOOKMARK_REMOVED_FR_LIST_EVENT = "apps_bookmark_removed_from_list"
        private const val FIR_TEADS_LOAD_FAIL_EVENT = "apps_article_teads_fail_loading"
        private const val FIR_TEADS_ERROR_EVENT = "apps_article_teads_error"
        private const val FIR_TERMS_OPENED_EVENT = "apps_terms_conditions_opened"
        private const val FIR_MAIN_MENU_OPENED_VALUE = "apps_main_menu_open"
        private const val FIR_MY_NEWS_SHORTCUT_OPENED_VALUE = "apps_my_news_shortcut_opened"

        /**
         * Sign-in, register and reset outcomes, paired as success and error events.
         */
        private const val FIR_SSO_SIGN_IN_SUCCESS_EVENT = "apps_sso_sign_in_success"
        private const val FIR_SSO_SIGN_IN_ERROR_EVENT = "apps_sso_sign_in_error"
        private const val FIR_SSO_REGISTER_SUCCESS_EVENT = "apps_sso_register_success"
        private const val FIR_SSO_REGISTER_ERROR_EVENT = "apps_sso_register_error"
        private const val FIR_SSO_RESET_SUCCESS_EVENT = "apps_sso_reset_success"
        private const val FIR_SSO_RESET_ERROR_EVENT = "apps_sso_reset_error"

        private const val FIR_MY_DETAILS_OPENED_VALUE = "apps_open_my_details"
        private const val FIR_MY_PRIVACY_OPENED_VALUE = "apps_my_privacy_opened"
        private const val FIR_SSO_ALREADY_VERIFIED_OPENED_VALUE = "apps_sso_already_verified_opened"
        private const val FIR_SSO_LOGIN_DIALOG_OPENED_VALUE =
            "apps_sso_login_dialog_opened_fr_account"
        private const val FIR_SSO_LOGIN_REG_LOGIN_VALUE = "apps_sso_login_reg_login"

        private const val FIR_SSO_MORE_INFO_OPENED_VALUE = "apps_sso_more_info_opened"
        private const val FIR_PRIVACY_POLICY_OPENED_VALUE = "apps_privacy_policy_opened"
        private const val FIR_PRIVACY_NOTIFICATION_TOGGLED_VALUE =
            "apps_privacy_notification_toggle"

        /**
         * Discover screen events; all of them that take an argument use the topic_name key.
         */
        private const val FIR_DISCOVER_TOPIC_SELECTED_VALUE = "apps_discover_topic_selected"
        private const val FIR_DISCOVER_TOPIC_OPENED_VALUE = "apps_discover_topic_opened"
        private const val FIR_DISCOVER_TOPIC_VIEWED_VALUE = "apps_discover_topic_viewed"
        private const val FIR_DISCOVER_TOPIC_UNSELECTED_VALUE = "apps_discover_topic_unselected"
        private const val FIR_DISCOVER_FOLLOWED_AUTHORS_OPENED_VALUE =
            "apps_discover_followed_authors_opened"

        private const val FIR_DISCOVER_FOLLOWED_ITEM_SELECTED_VALUE =
            "apps__discover_followed_item_selected"

        private const val FIR_DISCOVER_FOLLOWED_ITEM_UNSELECTED_VALUE =
            "apps_discover_followed_item_unselected"

        private const val FIR_DISCOVER_FOLLOWED_TAGS_OPENED_VALUE =
            "apps_discover_followed_tags_opened"

        private const val FIR_AUTHOR_FOLLOWED_VALUE = "apps_author_follow"
        private const val FIR_AUTHOR_UNFOLLOWED_VALUE = "apps_author_unfollow"
        private const val FIR_TEADS_AD_LOADED_VALUE = "apps_article_teads_ad_loaded"
        private const val FIR_TEADS_AD_DISPLAYED_VALUE = "apps_article_teads_ad_displayed"
        private const val FIR_TEADS_AD_CLICKED_VALUE = "apps_article_teads_ad_clicked"
        private const val FIR_GALLERY_OPEN_VALUE = "apps_gallery_open"
        /**
         * Podcast player events. Only started and paused carry a parameter.
         */
        private const val FIR_PODCASTS_STARTED_VALUE = "apps_podcasts_started"
        private const val FIR_PODCASTS_COMPLETED_VALUE = "apps_podcasts_completed"
        private const val FIR_PODCASTS_PAUSED_VALUE = "apps_podcasts_paused"
        private const val FIR_PODCASTS_SEEK_VALUE = "apps_podcasts_seek"
        private const val FIR_PODCASTS_SKIP_NEXT_VALUE = "apps_podcasts_skip_next"
        private const val FIR_PODCASTS_SKIP_PREVIOUS_VALUE = "apps_podcasts_skip_previous"
        private const val FIR_PODCASTS_PLAYER_OPENED_VALUE = "apps_podcasts_player_open"
    }
}
