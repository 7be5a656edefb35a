/*
 * Drives an article detail screen: it loads the article's stored contents through
 * ArticleLoadingInteractor, shows them or falls back to a web view, and records reading analytics,
 * tag taps and a delayed author feature hint. openArticle must run before onViewCreated and
 * onResume, because it fills the lateinit articleUi and hands the article to the interactor.
 * Loading starts from one LOAD intent merged with loadingIntents. A RELOAD_NEEDED result starts an
 * immediate import, and later ContentJobProcessDoneEvents for this article are turned by onEvent
 * into RELOAD or SHOW_WEB_VIEW intents. onDestroy disposes every subscription the presenter keeps.
 */
package com.jaltevio.article.fragment

import analytics.AppComponent
import analytics.AppComponent.ScrollDepth
import android.content.Intent
import android.os.Bundle
import app.authorbio.AuthorDialogs
import app.welnelin.AuthorFeature
import app.welnelin.FeatureDiscoveryController
import app.welnelin.FeatureId
import app.gallery.ArticleContent
import app.article.events.ContentJobProcessDoneEvent
import article.ArticleRepository
import article.sync.ArticleContentImporter
import article.sync.ArticleImportRequest
import com.jaltevio.article.fragment.ArticleLoadingInteractor.MviIntent
import com.jaltevio.article.fragment.ArticleLoadingInteractor.MviResult
import app.article.detail.ArticleDetailView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import jobs.ContentJobManager
import presentation.SocialLoginCallbacks
import imageratio.ImageRatioResolver
import res.R
import taptag.TapTagProcessor
import topics.TopicRepository
import rx.DelayedRunner
import rx.RxUtil
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.subjects.PublishSubject

/**
 * One second between onResume and showing the author feature hint; a later onResume restarts the
 * wait and onWebViewShown cancels it.
 */
private const val DELAY_FEATURE_DISCOVERY_SHOW_MS = 1 * 1000L

open class ArticleDetailPresenter(
    private val view: ArticleFragmentView,
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val loadingInteractor: ArticleLoadingInteractor,
    private val tapTagProcessor: TapTagProcessor,
    private val analyticsModule: AppComponent,
    private val tmJobManager: ContentJobManager,
    private val remoteContentProcessor: ArticleContentImporter,
    private val imageRatioResolver: ImageRatioResolver,
    private val featureDiscoveryManager: FeatureDiscoveryController,
    private val articleNavigation: SocialLoginCallbacks
) {

    /**
     * Set only by openArticle; reading it earlier throws UninitializedPropertyAccessException, so
     * every tracker, loader and event handler here depends on that call coming first.
     */
    lateinit var articleUi: ArticleUi
    /**
     * May be null; processEmptyContent asserts it is non-null, while the interactor receives an
     * empty string in its place.
     */
    private var topicKey: String? = null

    /**
     * Set by onEvent when a finished import triggers RELOAD, so showContent may replace contents
     * already on screen once; cleared after they are shown.
     */
    private var pendingReload: Boolean = false

    /**
     * Each subscription is kept on its own so a new request can dispose the previous one of its
     * kind, and onDestroy disposes and nulls all of them.
     */
    private var loadingSubscription: Disposable? = null
    private var processingSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null
    private var tagSubscription: Disposable? = null
    private var featureDiscoveryTimer: Disposable? = null

    /**
     * Zero means not yet set; restoreReadStartMillis then stamps the current time, and saveState
     * writes it so a recreated screen keeps the original start.
     */
    var readStartMillis: Long = 0

    /**
     * Carries every intent after the initial LOAD; onEvent emits into it and subscribeToLoading
     * consumes it.
     */
    private val loadingIntents = PublishSubject.create<MviIntent>()

    protected open fun showAuthorDiscovery() {
        featureDiscoveryManager.showFeature(view, FeatureId.AUTHOR.id, AuthorFeature.createBundle(articleUi))
    }

    protected open fun scheduleAuthorDiscovery() {
        // Disposing the pending timer first makes repeated onResume calls restart the one-second
        // wait rather than show the hint more than once.
        RxUtil.dispose(featureDiscoveryTimer)
        featureDiscoveryTimer = scheduleDelayed(DELAY_FEATURE_DISCOVERY_SHOW_MS, TimeUnit.MILLISECONDS) {
            showAuthorDiscovery()
        }
    }

    /**
     * Resolved once on first access; the hosting activity must be an ArticleDetailView, otherwise
     * the cast throws.
     */
    val topic: Topic? by lazy {
        (view.getActivity() as ArticleDetailView).getTopic()
    }

    /**
     * Holds the analytics actions and the read-marking call; after onDestroy disposes it, RxJava
     * disposes anything added later at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Throws IndexOutOfBoundsException when the article has no tags.
     */
    fun openFirstTag() = onTagClicked(articleUi.tags[0])

    fun close() {
        view.finish()
    }

    fun saveState(outState: Bundle) {
        outState.putLong(KEY_START_READ_MILLIS, readStartMillis)
    }

    fun launchIntent(intent: Intent) {
        view.getActivity()?.startActivity(intent)
    }

    /**
     * Picks the largest milestone reached by checking from the top down: 80 gives
     * SCROLL_75_PERCENT, 9 gives SCROLL_NONE, and 150 still gives SCROLL_100_PERCENT.
     */
    private fun toScrollMilestone(percentageViewed: Int): ScrollDepth {
        return when {
            percentageViewed >= 100 -> ScrollDepth.SCROLL_100_PERCENT
            percentageViewed >= 90 -> ScrollDepth.SCROLL_90_PERCENT
            percentageViewed >= 75 -> ScrollDepth.SCROLL_75_PERCENT
            percentageViewed >= 25 -> ScrollDepth.SCROLL_25_PERCENT
            percentageViewed >= 10 -> ScrollDepth.SCROLL_10_PERCENT
            else -> ScrollDepth.SCROLL_NONE
        }
    }

    /**
     * Runs the tap processor, then the tracking call, and opens the tag on the main thread only
     * after both complete; the earlier tag subscription is disposed first, so a quick second tap
     * cancels the first chain.
     */
    fun onTagClicked(tag: Tag) {
        RxUtil.dispose(tagSubscription)
        tagSubscription = tapTagProcessor.onTagTapped(tag)
            .andThen(createTagTrackingCompletable(tag))
            .observeOn(getMainScheduler())
            .subscribe { openTag(tag) }
    }

    /**
     * Called if the loading stream ends with an error; the web view becomes the fallback unless
     * content is already shown.
     */
    private fun onContentError(e: Throwable) {
        Timber.e(e, "Error getting article content: %s", articleUi.id)
        showWebView()
    }

    /**
     * SUCCESS shows the contents, RELOAD_NEEDED starts an immediate import, and both WEBVIEW and
     * ERROR fall back to the web view.
     */
    private fun onLoadingResult(result: MviResult) {
        when (result.type) {
            MviResult.SUCCESS -> showContent(result.contents)
            MviResult.RELOAD_NEEDED -> processEmptyContent()
            MviResult.WEBVIEW, MviResult.ERROR -> showWebView()
            else -> throw IllegalArgumentException("Unknown result type: ${result.type}")
        }
    }

    private fun openTag(tag: Tag) {
        val activity = view.getActivity()
        // The tap chain completes asynchronously, so by then the activity may be gone or
        // finishing; in that case navigation is skipped.
        if (activity != null && !activity.isFinishing) {
            val name = tag.name
            articleNavigation.onProviderLogin(activity, TopicRepository.topicKeyFromTag(tag), name)
        }
    }

    /**
     * Emits a single event after the delay on the computation scheduler, then runs the action on
     * the UI scheduler; disposing the result before then cancels the action.
     */
    private fun scheduleDelayed(delay: Long, unit: TimeUnit, action: Action): Disposable =
        Observable.fromCallable { RxUtil.EMPTY_EVENT }
            .delay(delay, unit, schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe { action.run() }

    private fun scheduleAction(action: Action) {
        // The shared disposables are passed along, so onDestroy cancels these actions too.
        DelayedRunner.runAction(disposables, schedulerProvider, action)
    }

    private fun showContent(contents: List<Content>) {
        // Once content is on screen, a repeated SUCCESS is ignored unless pendingReload marks it
        // as the result of a finished import.
        if (view.isContentLoaded() && !pendingReload) {
            Timber.d("Content already loaded, no need to display contents")
            return
        }
        view.showContents(contents)
        pendingReload = false
    }

    private fun showWebView() {
        // The web view never replaces content already on screen, so a late ERROR or WEBVIEW result
        // leaves the screen unchanged.
        if (view.isContentLoaded()) {
            Timber.d("Content already loaded, no need to display webview")
            return
        }
        view.displayWebView()
    }

    private fun createTagTrackingCompletable(tag: Tag) =
        Completable.fromAction { analyticsModule.getArticleTracker().trackArticleView(articleUi.id, tag.name) }

    private fun scheduleTrackPageView() {
        scheduleAction { analyticsModule.getArticleTracker().trackArticleSearch(articleUi.headline) }
    }

    private fun trackArticleOpened() {
        scheduleAction {
            analyticsModule.getArticleTracker().trackArticleSourced(
                articleUi.headline,
                articleUi.category,
                AuthorDialogs.joinAuthorNames(articleUi.authors),
                articleUi.publicationDate
            )
        }
    }

    private fun trackScrollDepth() {
        scheduleAction {
            analyticsModule.getArticleTracker().trackArticleDetails(
                articleUi.id,
                articleUi.sectionName,
                articleUi.headline,
                articleUi.publishedDate,
                AuthorDialogs.joinAuthorNames(articleUi.authors),
                toScrollMilestone(view.getItemCount()),
                articleUi.url
            )
        }
    }

    private fun markArticleRead() {
        // Skips articles already flagged as read; otherwise the repository call is added to
        // disposables, and its result or error is only logged.
        if (articleUi.isRead) return

        disposables.add(
            articleRepository.deleteArticle(articleUi.id)
                .observeOn(getMainScheduler())
                .subscribe(
                    { Timber.d("Article marked read $articleUi") },
                    { Timber.e(it) }
                )
        )
    }

    private fun getMainScheduler(): Scheduler = schedulerProvider.ui()

    /**
     * Reached when the first LOAD finds at most one stored content item.
     */
    private fun processEmptyContent() {
        Timber.d("[%s] Empty content in db, running job ASAP: %s", topicKey, articleUi.id)

        // contentId must parse as a Long, otherwise toLong throws NumberFormatException.
        val articleId = articleUi.contentId.toLong()
        val jobQueryParams = ArticleContent(articleId, "ARTICLE_")

        // Any queued job for the same key is cancelled before the import is started directly
        // below.
        tmJobManager.cancelJob(jobQueryParams.key())

        // Replaces any import still running; topicKey must be non-null here or the assertion
        // throws, and this subscription only logs the outcome.
        RxUtil.dispose(processingSubscription)
        processingSubscription = remoteContentProcessor.importArticle(
            ArticleImportRequest(topicKey!!, articleUi.id, jobQueryParams)
        )
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { Timber.d("[%s] Immediate processing completed: %s", topicKey, articleUi.id) },
                { it.printStackTrace() }
            )
    }

    /**
     * When titleFormat is non-null and non-empty it is used as a format pattern filled with the
     * resolver's ratio URL; a null or empty format falls back to topicTitle, and a null result is
     * skipped by the caller.
     */
    private fun buildTopicTitle() = articleUi.titleFormat
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            String.format(it, imageRatioResolver.ratio
            .url)
        } ?: articleUi.topicTitle

    /**
     * Order matters: the subtitle reads articleUi, and the loading subscription needs the article
     * that openArticle already passed to the interactor.
     */
    fun onViewCreated(savedInstanceState: Bundle?) {
        if (isBlurredBackgroundEnabled()) {
            buildTopicTitle()?.let { view.setSubtitle(it) }
        }
        subscribeToLoading()
        // Registration enables onEvent; onDestroy unregisters it.
        EventBus.instance().register(this)
        restoreReadStartMillis(savedInstanceState)
    }

    private fun restoreReadStartMillis(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            readStartMillis = getLong(KEY_START_READ_MILLIS)
        }
        // A missing bundle or key yields 0, which counts as unset and is replaced by the current
        // time, so only the first creation sets the start.
        if (0L == readStartMillis) {
            readStartMillis = System.currentTimeMillis()
        }
    }

    /**
     * The LOAD intent is emitted first, then whatever loadingIntents publishes; the interactor's
     * switchMap drops an in-flight load when a newer intent arrives.
     */
    private fun contentEvents() =
        Observable.merge(Observable.just(ArticleLoadingInteractor.loadIntent()), loadingIntents)

    private fun subscribeToLoading() {
        loadingSubscription = loadingInteractor.process(contentEvents())
            .subscribe(
                { onLoadingResult(it) },
                { onContentError(it) }
            )
    }

    fun onDestroy() {
        // Unregistering first stops further onEvent calls before the subscriptions are disposed.
        EventBus.instance().unregister(this)
        RxUtil.dispose(loadingSubscription)
        loadingSubscription = null
        RxUtil.dispose(processingSubscription)
        processingSubscription = null
        RxUtil.dispose(pendingSubscription)
        pendingSubscription = null
        RxUtil.dispose(tagSubscription)
        tagSubscription = null
        RxUtil.dispose(featureDiscoveryTimer)
        featureDiscoveryTimer = null
        disposables.dispose()
    }

    fun onWebViewShown() {
        trackScrollDepth()
        scheduleTrackPageView()
        // Cancels the pending author hint if the one-second delay has not yet passed.
        featureDiscoveryTimer?.dispose()
    }

    /**
     * Runs on every resume, so the open is tracked each time, while markArticleRead stops once the
     * article is read and the hint delay restarts.
     */
    fun onResume() {
        trackArticleOpened()
        markArticleRead()
        scheduleAuthorDiscovery()
        (view.getActivity() as? ArticleDetailView)?.showArticle(articleUi)
    }

    /**
     * Calling it again switches the article used by later loads, trackers and event matching; the
     * loading subscription already running is not restarted.
     */
    fun openArticle(articleEntry: ArticleUi, topicKey: String?) {
        Timber.i("[%s] Opened article %s", topicKey, articleEntry.id)
        this.articleUi = articleEntry
        this.topicKey = topicKey

        loadingInteractor.setArticle(topicKey ?: "", this.articleUi)
    }

    @JvmName("currentArticleUi") fun getArticleUi(): ArticleUi = articleUi

    fun getViewContent(): Content? = view.getLoadedContent()

    @JvmName("currentReadStartMillis") fun getReadStartMillis(): Long = readStartMillis

    /**
     * Empty when the host has no topic or the topic has no name.
     */
    val title: String by lazy { topic?.name.orEmpty() }

    private val adsLabel: String by lazy { topic?.ads?.adId.orEmpty() }

    /**
     * False when no activity is attached.
     */
    protected open fun isBlurredBackgroundEnabled(): Boolean = view.getActivity()?.resources?.getBoolean(R.bool.article_detail_blurred_background_enabled) ?: false

    /**
     * The EventBus handler (registered in onViewCreated): once this article's immediate import is
     * done its contents are read again, replacing what is shown; an import that could not parse
     * the article falls back to the web view.
     */
    fun onEvent(event: ContentJobProcessDoneEvent) {
        if (event.originServerArticleId != articleUi.id) return
        if (event.isParsingError) {
            loadingIntents.onNext(MviIntent(MviIntent.SHOW_WEB_VIEW))
        } else {
            // Set before the RELOAD so that showContent replaces contents already on screen
            // instead of ignoring the new result.
            pendingReload = true
            loadingIntents.onNext(MviIntent(MviIntent.RELOAD))
        }
    }

    companion object {
        /**
         * Bundle key for readStartMillis, shared by saveState and restoreReadStartMillis.
         */
        private const val KEY_START_READ_MILLIS = "scor"
    }
}
