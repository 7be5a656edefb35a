/*
 * Drives one topic's teaser list: it loads the topic and its articles, turns them into a styled
 * grid of article, advert and empty-space items, and renders the result on a TopicView. Refresh
 * requests come from a startup value, EventBus topic updates and onStart. They are merged into one
 * Rx pipeline that zips the topic and article loads, adds adverts, debounces and compares each
 * result with the previous one. Lifecycle calls must come in order: onAttach builds the pipeline
 * before onStart pushes into the subject, and onStop and onDetach release what onStart and
 * onAttach created. Teaser clicks are split by event type into opening, bookmarking, tag and
 * article handlers.
 */
package app.topic.teasers

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import analytics.AppComponent
import auth.AuthService
import app.altafen.TopicUpdateErrorEvent
import app.altafen.TopicUpdateEvent
import app.comments.ArticleCommentsLoader
import article.ArticleRepository
import bookmarks.BookmarksRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import config.DeviceConfig
import config.FlavorConfig
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import logging.Logger
import network.NetworkChecker
import remoteconfig.RemoteConfig
import rx.DelayedRunner
import rx.RxUtil
import schedulers.SchedulerProvider
import sso.SsoEvent
import taptag.TapTagProcessor
import teaser.MediaFormatter
import model.TeaserEvent
import model.TeaserItem
import teaser.TeaserStylesSpec
import topics.TopicRepository
import java.util.concurrent.TimeUnit

/**
 * Holds per-topic state (the last rendered topic, a refreshing flag and several subscriptions), so
 * each instance serves exactly one topicKey and one view.
 */
class TopicPresenter(
    private val view: TopicView,
    private val topicKey: String,
    private val schedulerProvider: SchedulerProvider,
    private val ssoRepository: AuthService,
    private val analyticsModule: AppComponent,
    private val advertController: TeaserAdvertController,
    private val tapTagProcessor: TapTagProcessor,
    private val networkChecker: NetworkChecker,
    private val bookmarksRepository: BookmarksRepository,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val remoteConfig: RemoteConfig,
    private val teasersCommentsCountInteractor: ArticleCommentsLoader,
    private val isFirstTopic: Boolean
) {

    /**
     * Read on each use, so every access asks the provider for its UI scheduler again.
     */
    private val scheduler: Scheduler
        get() = schedulerProvider.ui()

    /**
     * Shared sink for one-off work such as delayed actions, bookmark calls, comment counts and tag
     * taps. onDetach disposes all of it together.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so values pushed before bindIntents subscribes, or after
     * onDetach, are lost.
     */
    private val refreshSubject = PublishSubject.create<Int>()

    /**
     * The main refresh pipeline. bindIntents disposes the previous one before replacing it, so at
     * most one pipeline runs.
     */
    private var topicSubscription: Disposable? = null
    /**
     * Pending wait for a sign-in or sign-out event. A new signed-out click replaces it.
     */
    private var signInSubscription: Disposable? = null
    /**
     * Click subscriptions created in onStart and disposed in onStop. Because they are replaced as
     * a whole, repeated onStart calls never double-subscribe.
     */
    private var refreshDisposables: CompositeDisposable? = null

    /**
     * Set from every refresh result, including the loading one, which carries a null topic.
     * openTeaserArticle ignores clicks while this is null.
     */
    private var topic: Topic? = null
    private var isRefreshing = false

    /**
     * Clears the repository flag for this key first, so mergeRefreshResult and onStart do not see
     * a stale loading state. Then it subscribes to events, builds the pipeline and asks the
     * repository to refresh without forcing it.
     */
    fun onAttach() {
        topicRepository.setTopicFollowed(topicKey, false)
        EventBus.instance().register(this)
        bindIntents()
        topicRepository.refreshTopic(topicKey, false)
    }

    /** Called by the EventBus: when this topic's refresh ends, its teasers are read again. */
    fun onEvent(event: TopicUpdateEvent) {
        // The EventBus delivers updates for every topic, so events for other keys are ignored.
        if (event.topicKey != topicKey) return
        view.setRefreshing(event.isLoading)
        // Once loading ends, a re-read is queued on the UI scheduler rather than pushed directly,
        // so the subject always emits on that scheduler.
        if (!event.isLoading) scheduler.scheduleDirect { refreshSubject.onNext(Refresh.ON_TOPIC_UPDATE) }
    }

    /** Called by the EventBus: a failed refresh of this topic ends its loading state. */
    fun onEvent(event: TopicUpdateErrorEvent) {
        // Only errors for this presenter's topic are handled here.
        if (event.topicKey != topicKey) return
        topicRepository.setTopicFollowed(topicKey, false)
        // Reuses the success path with isLoading false. This stops the spinner and still re-reads
        // whatever is cached.
        onEvent(TopicUpdateEvent(topicKey, false))
    }

    /**
     * Unregisters first so that no late EventBus event pushes into a pipeline that is being torn
     * down.
     */
    fun onDetach() {
        EventBus.instance().unregister(this)
        RxUtil.dispose(disposables)
        RxUtil.dispose(signInSubscription)
        RxUtil.dispose(topicSubscription)
        advertController.destroy()

        // Leaves the view in the non-refreshing state after teardown.
        view.onTopicNotLoaded()
    }

    /**
     * Must follow onAttach. Otherwise the ON_START value below has no subscriber and is dropped.
     */
    fun onStart() {
        subscribeToTeaserEvents()

        val isFollowed = topicRepository.isTopicFollowed(topicKey)
        // Shows the spinner while the repository still reports this key's flag as set.
        view.setRefreshing(isFollowed)

        refreshSubject.onNext(Refresh.ON_START)
        advertController.resume()

        updateLoadingState()
    }

    /**
     * Runs action on the UI scheduler after the delay, which is counted on the io scheduler. The
     * work is tracked in disposables, so onDetach cancels any pending run.
     */
    fun scheduleDelayed(delay: Long, unit: TimeUnit, action: Action) {
        val disposable = Observable.fromCallable { RxUtil.EMPTY_EVENT }
            .delay(delay, unit, schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { action.run() }
        addDisposable(disposable)
    }

    fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing = isRefreshing
    }

    fun isRefreshingState() = isRefreshing

    /**
     * Reads the grid layout from the flavor and device config and passes it to the static builder.
     * For example, spanCount 6 with spanSizeSmallTeaser 2 gives 3 teasers per row.
     */
    fun createTeaserList(
        articleUis: List<ArticleUi>,
        isFirstTopic: Boolean
    ): Single<List<TeaserItem>> {
        return createTeaserItems(
            articleUis,
            isFirstTopic,
            flavorConfig.teaserListSpans.spanCount,
            flavorConfig.teaserListSpans.spanSizeSmallTeaser,
            deviceConfig.isMobileLandscape()
        )
    }

    /**
     * Only scrolls the list. Any reload comes from the repository's update events.
     */
    fun onRefreshRequested() {
        view.scrollToTop()
    }

    fun onPause() {
        stopRefreshing()
    }

    fun onStop() {
        // Drops the click subscriptions so that a stopped screen does not react to taps.
        disposeRefresh()
        advertController.pause()
        // Captures the scroll percentage now, at stop time. The report is sent later.
        scheduleViewReport()
    }

    /**
     * One snapshot of the screen. showNewArticlesButton is filled in by mergeRefreshResult, and
     * isLoading true means the view should only show its loading state.
     */
    data class RefreshResult(
        val topic: Topic?,
        val teaserItems: List<TeaserItem>,
        val showNewArticlesButton: Boolean,
        val isLoading: Boolean
    ) {
        companion object {
            /**
             * Matches the zip combiner shape (topic, items), so refreshData can pass it as a
             * method reference.
             */
            fun create(topic: Topic?, teaserItems: List<TeaserItem>) =
                RefreshResult(
                    topic = topic,
                    teaserItems = teaserItems,
                    showNewArticlesButton = false,
                    isLoading = false
                )

            fun createEmpty(topic: Topic?) = create(topic, emptyList())
            /**
             * Emitted first by the pipeline through startWith. Its null topic also clears the
             * topic field until real data arrives.
             */
            fun createLoading() =
                RefreshResult(
                    topic = null,
                    teaserItems = emptyList(),
                    showNewArticlesButton = false,
                    isLoading = true
                )
        }
    }

    /**
     * Each intent starts a fresh load, and switchMapSingle and switchMap cancel an older load or
     * advert pass when a newer intent arrives. The 100 ms debounce drops results that follow each
     * other closely, such as the cached and then updated data. scan compares each result with the
     * one before it. Errors are only logged, and the subscription ends after an error.
     */
    private fun bindIntents() {
        RxUtil.dispose(topicSubscription)
        topicSubscription = refreshIntents()
            .doOnNext { intent ->
                Logger.debug("[%s] Intent: %s", topicKey, intent)
            }
            .switchMapSingle(this::refreshFromIntent)
            .switchMap(this::mapRefreshResult)
            .debounce(100L, TimeUnit.MILLISECONDS, schedulerProvider.io())
            .compose(this::scanRefreshResults)
            .compose(flowableTransformer<RefreshResult>())
            .startWith(RefreshResult.createLoading())
            .doOnNext { result ->
                Logger.debug("[%s] onRefresh: %s", topicKey, result)
            }
            .subscribe(
                { result ->
                    onRefreshResult(result)
                },
                { error ->
                    Logger.e(error)
                }
            )
    }

    /**
     * Emits once when the pipeline is built, so the first load does not depend on onStart.
     */
    private fun startupIntent(): Observable<Int> = Observable.just(Refresh.ON_ACTIVITY_START)

    private fun refreshIntents(): Observable<Int> = Observable.merge(
        startupIntent(),
        refreshSubject
    )

    /**
     * The intent value is only logged. Every intent leads to the same full reload.
     */
    private fun refreshFromIntent(intent: Int): Single<RefreshResult> = refreshData()

    private fun mapRefreshResult(
        result: RefreshResult
    ): Observable<RefreshResult> = advertController.loadWithAdverts(result)

    /**
     * isLoading is true only when the new result has no items and the repository flag for this key
     * is still set. The new-articles button can only appear when the previous result already had
     * items.
     */
    private fun mergeRefreshResult(
        previous: RefreshResult,
        refreshResult: RefreshResult
    ): RefreshResult {
        // An empty result while the repository is still working keeps the loading view up instead
        // of showing an error.
        val isLoading = refreshResult.teaserItems.isEmpty() &&
            topicRepository.isTopicFollowed(topicKey)

        val oldItems = previous.teaserItems
        val newItems = refreshResult.teaserItems

        return if (oldItems.isEmpty()) {
            refreshResult.copy(
                showNewArticlesButton = false,
                isLoading = isLoading
            )
        } else {
            // For example, a previous list of articles a and b followed by b and a counts as
            // changed, because the order of IDs differs.
            val showNewArticlesButton = hasTeasersChanged(oldItems, newItems)
            refreshResult.copy(
                showNewArticlesButton = showNewArticlesButton,
                isLoading = isLoading
            )
        }
    }

    /**
     * The seed uses the topic held when bindIntents builds the pipeline. skip(1) drops the seed
     * itself, so only merged results go downstream.
     */
    private fun scanRefreshResults(upstream: Observable<RefreshResult>): ObservableSource<RefreshResult> =
        upstream.scan(RefreshResult.createEmpty(topic)) { previous, refreshResult ->
            mergeRefreshResult(previous, refreshResult)
        }.skip(1L)

    private fun onRefreshResult(result: RefreshResult) {
        // The topic is stored even when renderRefresh returns early because the view is not ready.
        setTopic(result.topic)
        renderRefresh(result)
    }

    private fun setTopic(topic: Topic?) {
        this.topic = topic
    }

    /**
     * Both loads must succeed. If either Single fails, the zip fails, and with it the whole
     * pipeline.
     */
    private fun refreshData(): Single<RefreshResult> {
        val topicSingle = fetchTopic()
        val articlesSingle = fetchArticles()
        return Single.zip(
            topicSingle,
            articlesSingle,
            RefreshResult.Companion::create
        )
    }

    private fun renderRefresh(result: RefreshResult) {
        // Results that arrive before the view is ready are dropped. The next refresh renders
        // again.
        if (!view.isReady()) return

        when {
            result.isLoading -> view.showLoadingView()
            else -> {
                // For an empty result, a view with nothing shown asks for a refresh when online or
                // shows an error when offline. A view that already has items keeps them instead.
                if (result.teaserItems.isEmpty()) {
                    if (view.getItems().isEmpty()) {
                        if (networkChecker.isNetworkAvailable()) view.showUnknownErrorView() else view.showNoNetworkView()
                    } else {
                        // Existing items stay visible, and only a snackbar reports the failed
                        // load.
                        view.showLoadingErrorSnackBar()
                    }
                } else {
                    // Items are set before the content view is shown, and the delayed refresh
                    // check and the comment counts then work on these items.
                    applyRefreshResult(result)
                    view.showContentView()
                }
            }
        }
    }

    /**
     * Articles are mapped to teaser items inside the same Single, so an empty article list yields
     * an empty item list.
     */
    private fun fetchArticles(): Single<List<TeaserItem>> =
        articleRepository.getTopicArticles(topicKey)
            .flatMap { articles -> fetchTeaserItems(articles) }
            .compose(singleTransformer<List<TeaserItem>>())

    private fun fetchTopic(): Single<Topic> = topicRepository.getTopic(topicKey)
        .compose(singleTransformer<Topic>())

    private fun fetchTeaserItems(articles: List<ArticleUi>) =
        createTeaserList(articles, isFirstTopic)

    private fun applyRefreshResult(result: RefreshResult) {
        val items = result.teaserItems
        view.setItems(items)
        // Waits REFRESH_DELAY_MS, 1000 ms, before deciding on the refreshing indicator. This gives
        // the list time to lay out its items first.
        scheduleRefreshApply(result)
        updateCommentCounts(items)
    }

    private fun scheduleRefreshApply(result: RefreshResult) {
        scheduleDelayed(
            REFRESH_DELAY_MS,
            TimeUnit.MILLISECONDS,
            Action {
                applyDelayedRefresh(result)
            }
        )
    }

    /**
     * The cases are checked in order. Already refreshing and scrolled down keeps the indicator on.
     * Without new articles nothing changes. New articles while at the top turn it off, and new
     * articles while scrolled down turn it on.
     */
    private fun applyDelayedRefresh(result: RefreshResult) {
        when {
            isRefreshing && !view.isScrolledToTop() -> startRefreshing()
            !result.showNewArticlesButton -> Unit
            view.isScrolledToTop() -> stopRefreshing()
            else -> startRefreshing()
        }
    }

    /**
     * The flag is kept both here and in the fragment's scroll position store under topicKey, so
     * both copies have to be updated together.
     */
    private fun startRefreshing() {
        isRefreshing = true
        (view as TopicFragment).getScrollPositionStore().setRefreshing(topicKey, true)
        view.onItemsLoaded()
    }

    private fun stopRefreshing() {
        isRefreshing = false
        (view as TopicFragment).getScrollPositionStore().setRefreshing(topicKey, false)
        view.onTopicNotLoaded()
    }

    /**
     * The returned subscription is kept in disposables, so it ends with onDetach.
     */
    @SuppressLint("CheckResult")
    private fun updateCommentCounts(items: List<TeaserItem>) {
        // An empty list skips the network call completely.
        if (items.isNullOrEmpty()) return
        val visibleArticles = filterVisibleArticles(items)
        val disposable = loadCommentCounts(visibleArticles)
            .compose(singleTransformer<List<ArticleUi>>())
            .subscribe(
                { articles -> applyCommentCounts(articles) },
                { error ->
                    Logger.e(error)
                }
            )
        addDisposable(disposable)
    }

    /**
     * If the flavor turns commenting off, the result is empty. Only commentable articles count
     * otherwise.
     */
    private fun filterVisibleArticles(items: List<TeaserItem>): List<ArticleUi> {
        return items
            .filterIsInstance<TeaserItem.ArticleItem>()
            .map { it.article }
            .filter { flavorConfig.isCommentingEnabled() && it.isCommentable }
    }

    /**
     * Only article IDs are compared. Adding or moving adverts or empty spaces never counts as a
     * change.
     */
    private fun hasTeasersChanged(
        oldItems: List<TeaserItem>,
        newItems: List<TeaserItem>
    ): Boolean {
        val oldHashes = teaserHashes(oldItems)
        val newHashes = teaserHashes(newItems)
        return oldHashes != newHashes
    }

    private fun teaserHashes(items: List<TeaserItem>) =
        items
            .filterIsInstance<TeaserItem.ArticleItem>()
            .map { it.article.id.hashCode() }

    private fun handleViewEvent(teaserEvent: TeaserEvent) {
        openArticle(teaserEvent)
    }

    private fun handleClickEvent(teaserEvent: TeaserEvent) {
        handleTeaserClick(teaserEvent)
    }

    private fun handleOpen(teaserEvent: TeaserEvent) {
        openTeaserArticle(teaserEvent)
    }

    private fun handleTagEvent(teaserEvent: TeaserEvent) {
        handleTeaserClickEvent(teaserEvent)
    }

    /**
     * All four subscriptions share view.teaserClicks(), and each one keeps only its own event
     * type, so every click goes to exactly one handler.
     */
    private fun subscribeToTeaserEvents() {
        RxUtil.dispose(refreshDisposables)
        val disposables = CompositeDisposable()
        refreshDisposables = disposables
        disposables.add(view.teaserClicks()
            .filter { isOpenEvent(it) }
            .subscribe { handleOpen(it) }
        )

        disposables.add(view.teaserClicks()
            .filter { isClickEvent(it) }
            .subscribe { handleClickEvent(it) }
        )

        disposables.add(view.teaserClicks()
            .filter { isViewEvent(it) }
            .subscribe { handleViewEvent(it) }
        )

        disposables.add(view.teaserClicks()
            .filter { isTagEvent(it) }
            .subscribe { handleTagEvent(it) }
        )
    }

    private fun isOpenEvent(event: TeaserEvent) = event is TeaserEvent.TeaserOpenEvent
    private fun isClickEvent(event: TeaserEvent) = event is TeaserEvent.TeaserClickEvent
    private fun isViewEvent(event: TeaserEvent) = event is TeaserEvent.TeaserViewEvent
    private fun isTagEvent(event: TeaserEvent) = event is TeaserEvent.TeaserTagEvent

    /**
     * The tracking runs lazily on subscription, so it happens only after the tag processing before
     * it has completed.
     */
    private fun trackTagClick(tag: Tag): CompletableSource {
        return Completable.fromAction {
            analyticsModule.getEventTracker().trackEvent(topicKey, tag.name)
        }
    }

    /**
     * The index counts article items only, skipping adverts and empty spaces. For [article a,
     * advert, article b], a gets 0 and b gets 1. IDs missing from the response are sent as 0
     * comments.
     */
    private fun applyCommentCounts(articles: List<ArticleUi>) {
        val articlesById = articles.associateBy { it.id }
        var currentIndex = 0
        view.getItems()
            .filterIsInstance<TeaserItem.ArticleItem>()
            .forEach { item ->
                val id = item.article.id
                val commentCount = articlesById[id]?.commentCount ?: 0
                sendCommentsCount(currentIndex, commentCount)
                currentIndex++
            }
    }

    /**
     * A single host, taken from the first article's URL, is used for the whole batch.
     */
    private fun loadCommentCounts(articles: List<ArticleUi>): Single<List<ArticleUi>> {
        val commentUrl = if (articles.isNotEmpty()) articles[0].url else ""
        return teasersCommentsCountInteractor.fetchCommentCounts(
            articles,
            Uri.parse(commentUrl).host
        )
    }

    /**
     * Sends a partial update payload, so the view can change only the count instead of rebinding
     * the whole item.
     */
    private fun sendCommentsCount(index: Int, comments: Int) {
        val bundle = Bundle().apply {
            putInt("payload_comments_count", comments)
        }
        view.notifyArticleItemChanged(index, bundle)
    }

    /**
     * A signed-in user toggles the bookmark. Bookmarking marks the article at once and again on
     * success, while unbookmarking clears the mark only once removal succeeds.
     */
    private fun handleTeaserClick(teaserEvent: TeaserEvent) {
        if (ssoRepository.hasStoredUser()) {
            val articleUi = teaserEvent.article
            if (articleUi.isBookmarked) {
                unbookmarkArticle(articleUi)
            } else {
                bookmarkArticle(articleUi)
                articleUi.isBookmarked = true
            }
        } else {
            // Rebinds the clicked item before the login screen opens.
            view.notifyAdapterItemChanged(teaserEvent.position, null)
            view.showLogin(analyticsModule.getScreenTracker(), teaserEvent)

            // Retry the click once the user has signed in or out
            RxUtil.dispose(signInSubscription)
            // Only the first sign-in or sign-out event counts. handleTeaserClick then checks
            // hasStoredUser again, so a sign-out leads back into this branch.
            signInSubscription = ssoRepository.observeUserInfo()
                .compose(flowableTransformer<SsoEvent>())
                .filter { isSignInEvent(it) }
                .take(1)
                .subscribe { ssoEvent -> onSignedIn(teaserEvent, ssoEvent) }
        }
    }

    private fun isSignInEvent(ssoEvent: SsoEvent) =
        ssoEvent is SsoEvent.LoggedIn || ssoEvent is SsoEvent.LoggedOut

    private fun onSignedIn(
        teaserEvent: TeaserEvent,
        ssoEvent: SsoEvent
    ) {
        view.notifyAdapterItemChanged(teaserEvent.position, null)
        handleTeaserClick(teaserEvent)
    }

    /**
     * The capture happens now, and DelayedRunner runs the report later. Its work is tied to
     * disposables, so onDetach can cancel it.
     */
    private fun scheduleViewReport() {
        val itemCount = view.getScrollPercentage()
        DelayedRunner.runAction(disposables, schedulerProvider) {
            reportPercentViewed(itemCount)
        }
    }

    private fun reportPercentViewed(percentageViewed: Int) {
        Logger.debug("[%s] Percentage viewed: %s", topicKey, percentageViewed)
        analyticsModule.getEventTracker().trackScrollDepth(
            topicKey,
            scrollDepthFor(percentageViewed)
        )
    }

    /**
     * Picks the highest bucket the value reaches. For example, 80 gives SCROLL_75_PERCENT and 5
     * gives SCROLL_NONE.
     */
    private fun scrollDepthFor(percentageViewed: Int) = when {
        percentageViewed >= 100 -> AppComponent.ScrollDepth.SCROLL_100_PERCENT
        percentageViewed >= 90 -> AppComponent.ScrollDepth.SCROLL_90_PERCENT
        percentageViewed >= 75 -> AppComponent.ScrollDepth.SCROLL_75_PERCENT
        percentageViewed >= 25 -> AppComponent.ScrollDepth.SCROLL_25_PERCENT
        percentageViewed >= 10 -> AppComponent.ScrollDepth.SCROLL_10_PERCENT
        else -> AppComponent.ScrollDepth.SCROLL_NONE
    }

    /**
     * Runs through doOnComplete, so the tracking fires only when the repository call completes.
     */
    private fun bookmarkAction(articleId: String) =
        Action { logBookmark(articleId) }

    private fun logBookmark(articleId: String) {
        analyticsModule.getUserTracker().trackDiff(articleId, topicKey)
    }

    private fun unbookmarkAction(articleId: String) =
        Action { logUnbookmark(articleId) }

    private fun logUnbookmark(articleId: String) {
        analyticsModule.getUserTracker().trackToggle(articleId, topicKey)
    }

    private fun openArticle(teaserEvent: TeaserEvent) {
        val articleId = teaserEvent.article.id
        view.onArticleClicked(teaserEvent.view, articleId)
    }

    private fun isTapTagEnabled(): Boolean =
        remoteConfig.getBoolean("enable_tap_tag_teasers")

    /**
     * Behind the remote flag, the article's first tag is processed and tracked, and the tag screen
     * then opens on the UI scheduler. Without the flag, the click opens the article like an open
     * event and is tracked.
     */
    private fun handleTeaserClickEvent(teaserEvent: TeaserEvent) {
        if (isTapTagEnabled()) {
            val tag = teaserEvent.article.tags[0]
            val subscription = tapTagProcessor.onTagTapped(tag)
                .andThen(trackTagClick(tag))
                .observeOn(scheduler)
                .subscribe { openTagArticle(teaserEvent, tag) }
            addDisposable(subscription)
        } else {
            openTeaserArticle(teaserEvent)
            trackArticleOpen(teaserEvent.article.id)
        }
    }

    private fun openTagArticle(teaserEvent: TeaserEvent, tag: Tag) {
        view.onTagClicked(teaserEvent.view, tag)
    }

    private fun bookmarkArticle(articleUi: ArticleUi) {
        val articleId = articleUi.id
        val action = bookmarkAction(articleId)
        // The repository work is not moved to another scheduler here. Only the result callbacks
        // are moved to the UI scheduler.
        val disposable = bookmarksRepository.addBookmarks(listOf(articleId))
            .doOnComplete(action)
            .observeOn(scheduler)
            .subscribe(
                { onBookmarked(articleUi) },
                { error ->
                    logError(error)
                }
            )
        addDisposable(disposable)
    }

    private fun unbookmarkArticle(articleUi: ArticleUi) {
        val articleId = articleUi.id
        val action = unbookmarkAction(articleId)
        // Same flow as bookmarking. The article is only marked as not bookmarked once removal
        // succeeds.
        val disposable = bookmarksRepository.removeBookmarks(listOf(articleId))
            .doOnComplete(action)
            .observeOn(scheduler)
            .subscribe(
                { onUnbookmarked(articleUi) },
                { error ->
                    logUnbookmarkError(error)
                }
            )
        addDisposable(disposable)
    }

    private fun onBookmarked(articleUi: ArticleUi) {
        showBookmarkedMessage()
        articleUi.isBookmarked = true
    }

    private fun onUnbookmarked(articleUi: ArticleUi) {
        showUnbookmarkedMessage()
        articleUi.isBookmarked = false
    }

    private fun logError(throwable: Throwable) {
        Logger.e(throwable)
    }

    private fun logUnbookmarkError(throwable: Throwable) {
        Logger.e(throwable)
    }

    private fun trackArticleOpen(articleId: String) {
        analyticsModule.getEventTracker().trackEventWithValue(topicKey, articleId)
    }

    /**
     * Opening needs the topic's name for the title, so clicks before the first result are ignored
     * and only logged.
     */
    private fun openTeaserArticle(teaserEvent: TeaserEvent) {
        if (topic == null) {
            Logger.info("Topic not loaded yet, just wait a little bit")
            return
        }

        val position = teaserEvent.position
        val title = topic?.name ?: ""
        view.onTopicClicked(teaserEvent.view, position, topicKey, title)
        analyticsModule.getEventTracker().trackProgress(
            topicKey,
            teaserEvent.article.id,
            position
        )
    }

    private fun showUnbookmarkedMessage() {
        view.showBookmarkedSnackBar(false)
    }

    private fun showBookmarkedMessage() {
        view.showBookmarkedSnackBar(true)
    }

    private fun disposeRefresh() {
        RxUtil.dispose(refreshDisposables)
    }

    /**
     * Sets the same indicator as applyDelayedRefresh, based on the current flag and scroll
     * position, when the screen starts again.
     */
    private fun updateLoadingState() {
        if (isRefreshing && !view.isScrolledToTop()) {
            view.onItemsLoaded()
        } else {
            view.onTopicNotLoaded()
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Takes its scheduler setup from the provider, so this class does not pick threads itself.
     */
    private fun <T> flowableTransformer(): ObservableTransformer<T, T> =
        schedulerProvider.observableSchedulers()

    private fun <T> singleTransformer(): SingleTransformer<T, T> =
        schedulerProvider.singleTransformer()

    /**
     * Tags that say where a refresh came from. They are only logged.
     */
    private object Refresh {
        const val ON_ACTIVITY_START = 0
        const val ON_TOPIC_UPDATE = 1
        const val ON_START = 2
    }

    companion object {
        /**
         * Repeats the style pattern until count entries are reached. For example, the pattern [A,
         * B, C] with count 7 gives A B C A B C A.
         */
        private fun insertAdverts(
            teaserStyles: List<MediaFormatter>,
            count: Int
        ): MutableList<MediaFormatter> {
            // Repeats the style pattern endlessly and keeps the first count entries
            val styles = generateSequence { teaserStyles }.flatten()
            return styles
                .take(count)
                .toMutableList()
        }

        /**
         * Static and taking plain values, so tests can call it without config objects.
         */
        @VisibleForTesting
        fun createTeaserItems(
            articleUis: List<ArticleUi>,
            isFirstTopic: Boolean,
            spanCount: Int,
            spanSizeSmallTeaser: Int,
            isMobileLandscape: Boolean
        ): Single<List<TeaserItem>> {
            // Integer division, so for example 7 / 2 gives 3 teasers per row.
            val teasersCount = spanCount / spanSizeSmallTeaser
            val teaserStyles =
                MediaFormatter.specFor(teasersCount, isMobileLandscape)
            return createTeaserItemsFromSpec(
                articleUis,
                isFirstTopic,
                teaserStyles
            )
        }

        /**
         * An empty article list returns an empty list without the trailing empty space. Otherwise
         * the items are built when the Single is subscribed, so a style error reaches the
         * subscriber as onError.
         */
        @VisibleForTesting
        fun createTeaserItemsFromSpec(
            articleUis: List<ArticleUi>,
            isFirstTopic: Boolean,
            teaserStylesSpec: TeaserStylesSpec
        ): Single<List<TeaserItem>> {
            if (articleUis.isEmpty()) {
                return Single.just(emptyList())
            }
            return Single.fromCallable {
                buildTeaserItems(teaserStylesSpec, articleUis, isFirstTopic)
            }
        }

        private fun buildTeaserItems(
            teaserStylesSpec: TeaserStylesSpec,
            articles: List<ArticleUi>,
            isMainTeaser: Boolean
        ): List<TeaserItem> {
            // For example, take the styles [A, B, ADVERT_PLACEHOLDER, C], a head H that is an
            // article style, and 5 articles. That gives adsCount 1, blockCount (5+1)/3 = 2,
            // interval 3 and wantedSize 5 + 1*3 = 8.
            val teaserStyles = teaserStylesSpec.styles
            val adsCount = teaserStyles.count { style ->
                style == MediaFormatter.ADVERT_PLACEHOLDER
            }
            val itemsCount = articles.size
            // Counts how many times the non-advert part of the pattern is needed. The interval
            // adds one more repeat so that there are enough slots.
            val blockCount = (itemsCount + 1) / (teaserStyles.size - adsCount)
            val repeatPatternInterval = blockCount + 1
            val wantedSize = itemsCount + adsCount * repeatPatternInterval
            // Continuing the example: A B AD C A B AD C. With the head added at index 0 this gives
            // 9 slots.
            val teaserStylesWithAdverts = insertAdverts(teaserStyles, wantedSize)
            teaserStylesWithAdverts.add(0, teaserStylesSpec.head)
            // Counts adverts and empty spaces from the spec. An EmptySpaceItem made in the
            // fallback branch does not increase it.
            var adverts = 0
            val teasers = teaserStylesWithAdverts
                .mapIndexed { index, articleRatio ->
                    when (articleRatio) {
                        // The spec must use the placeholder. MPU_ADVERT makes the whole build
                        // fail.
                        MediaFormatter.MPU_ADVERT ->
                            throw IllegalArgumentException(
                                "Please use ADVERT_PLACEHOLDER in the TeaserStyles spec."
                            )
                        MediaFormatter.ADVERT_PLACEHOLDER -> {
                            adverts++
                            TeaserItem.AdvertItem
                        }
                        MediaFormatter.EMPTY_SPACE -> {
                            adverts++
                            TeaserItem.EmptySpaceItem
                        }
                        else -> {
                            // Every advert or empty space placed so far shifts the article index
                            // back by one
                            val trueIndex = index - adverts
                            // In the example, index 4 (C) maps to article 3, and index 6 (B) maps
                            // to 5, which is out of range, so it becomes an empty space.
                            if (trueIndex >= 0 && trueIndex < articles.size) {
                                val articleUi = articles[trueIndex]
                                TeaserItem.ArticleItem(
                                    articleUi,
                                    isMainTeaser,
                                    articleRatio.ordinal
                                )
                            } else {
                                TeaserItem.EmptySpaceItem
                            }
                        }
                    }
                }
            // In the example, the last article sits at index 5. Everything after it is trimmed,
            // which removes trailing adverts and empty slots.
            val deloadFirstTeaser = teasers
                .indexOfLast { articleRatio -> articleRatio is TeaserItem.ArticleItem }
            // If no article slot matched, the list becomes empty and holds only the final empty
            // space.
            val cleanAll = if (deloadFirstTeaser < 0) {
                emptyList()
            } else {
                teasers.take(deloadFirstTeaser + 1)
            }
            val mutableCleanedList = cleanAll.toMutableList()
            // There is always one empty space at the end. The example ends as H(a0), a1, a2,
            // advert, a3, a4 plus this empty space, which is 7 items.
            mutableCleanedList.add(TeaserItem.EmptySpaceItem)
            return mutableCleanedList
        }

        /**
         * The delay in milliseconds between setting the items and checking the refreshing
         * indicator in applyDelayedRefresh.
         */
        private const val REFRESH_DELAY_MS = 1000L
    }
}
