/*
 * Drives the article detail screen. It maps bottom toolbar taps to share, bookmark, text resize
 * and comments, keeps the shown article's bookmark flag in step with the bookmarks repository and
 * the view, and reacts to sign-in events. Subclasses supply the article and decide what an SSO
 * state means. Hosts call onCreate, onStart, onStop and onDestroy in lifecycle order. Background
 * work runs on the provider's io scheduler and view updates on its ui scheduler.
 */
package app.article.detail

import analytics.AppComponent
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.annotation.CallSuper
import auth.AuthService
import article.ArticleRepository
import article.detail.ShareHelper
import bookmarks.BookmarksRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import common.R
import config.FlavorConfig
import io.reactivex.Completable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import network.NetworkChecker
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import schedulers.SchedulerProvider
import sso.SsoEvent
import sso.UserInfo
import app.login.ThemeUtils.isDarkMode
import timber.log.Timber
import app.model.EmptyTopic.value as NoTopic
import topic.sync.TopicCursor
import topics.TopicRepository
import common.ScaleMetrics
import java.util.concurrent.TimeUnit

/**
 * Base presenter for the article detail screen.
 *
 * @param V type of ArticleDetailView
 */
abstract class BaseArticleDetailPresenter<V : ArticleDetailView>(
    val view: V,
    private val deepLinkingController: DeepLinkingController,
    val networkChecker: NetworkChecker,
    private val bookmarksRepository: BookmarksRepository,
    ssoRepository: AuthService,
    flavorConfig: FlavorConfig,
    topicRepository: TopicRepository,
    articleRepository: ArticleRepository,
    analyticsModule: AppComponent,
    userPrefManager: ScaleMetrics,
    schedulerProvider: SchedulerProvider,
    topicLocker: TopicCursor
) {
    val ssoRepository: AuthService
    val flavorConfig: FlavorConfig
    private val topicRepository: TopicRepository
    val articleRepository: ArticleRepository
    private val analyticsModule: AppComponent
    val userPrefManager: ScaleMetrics
    val schedulerProvider: SchedulerProvider
    val topicLocker: TopicCursor
    /**
     * Holds work tied to one start: toolbar clicks, bookmark saves and the user-info lookup.
     * onStop clears it, which disposes each entry but leaves the container usable for the next
     * onStart.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Holds only the sign-in listener from onCreate, so it survives stop and start and is cleared
     * in onDestroy.
     */
    private val ssoSubscriptions = CompositeDisposable()
    /**
     * At most one resize dialog is kept; opening another cancels and drops the old one.
     */
    private var textResizeDialog: Dialog? = null

    // Accessors
    abstract val articleId: String?
    abstract val article: ArticleUi?

    private var currentTopic: Topic? = null
    val topic: Topic?
        get() = currentTopic

    private val userTracker
        get() = analyticsModule.getUserTracker()

    /**
     * Runs synchronously on the caller's thread. A null result or the empty topic leaves the
     * earlier value, so topic stays null until a real topic is found.
     */
    private fun loadTopic() {
        val topic = topicRepository.getTopicForArticle(articleId)
        if (topic != null && topic != NoTopic) {
            currentTopic = topic
        }
    }

    private fun showBookmarked() {
        view.onBookmarked()
        view.setArticleBookmarked(true)
    }

    private fun hideProgress() {
        view.onBookmarkRemoved()
        view.setArticleBookmarked(false)
    }

    /**
     * Reruns the bookmark toggle. The sign-in listener in onCreate calls it, so a tap that first
     * sent the user to sign in is acted on once a stored user exists.
     */
    fun refreshBookmarkState() {
        toggleBookmark()
    }

    /**
     * Does nothing while no article is bound. Without a stored user it only starts sign-in with
     * the Bookmarks origin; otherwise the article's isBookmarked flag picks removal or addition.
     */
    private fun toggleBookmark() {
        val article = article
        if (article != null) {
            // make user sign in
            if (!ssoRepository.hasStoredUser()) {
                view.onSsoEvent(SsoEvent.SsoOrigin.Bookmarks)
            } else if (article.isBookmarked) {
                removeBookmark(article)
            } else {
                addBookmark(article)
            }
        }
    }

    /**
     * The repository write completes before the tracking call runs. The flag is set on the io
     * thread and the view is updated on the ui thread. On error the throwable is logged and
     * neither flag nor view changes. A clear in onStop disposes the chain first.
     */
    private fun addBookmark(article: ArticleUi) {
        val saveBookmarks = bookmarksRepository.addBookmarks(listOf(article.id))
            .andThen(addBookmarkCompletable(article.id))
            .doOnComplete {
                markAsBookmarked(article)
            }
            .subscribeOn(observeScheduler())
            .observeOn(schedulerProvider.ui())
            .subscribe({ showBookmarked() },
                { throwable -> Timber.e(throwable) })
        addSubscription(saveBookmarks)
    }

    /**
     * Same order as addBookmark for removal; hideProgress then shows the removed state.
     */
    private fun removeBookmark(article: ArticleUi) {
        val saveBookmarks = bookmarksRepository.removeBookmarks(listOf(article.id))
            .andThen(removeBookmarkCompletable(article.id))
            .doOnComplete {
                markAsUnbookmarked(article)
            }
            .subscribeOn(observeScheduler())
            .observeOn(schedulerProvider.ui())
            .subscribe({ hideProgress() },
                { throwable -> Timber.e(throwable) })
        addSubscription(saveBookmarks)
    }

    private fun markAsBookmarked(article: ArticleUi) {
        article.isBookmarked = true
    }

    private fun markAsUnbookmarked(article: ArticleUi) {
        article.isBookmarked = false
    }

    /**
     * The tracker call runs lazily, only when the chain reaches it after the repository step;
     * removeBookmarkCompletable works the same way.
     */
    private fun addBookmarkCompletable(articleId: String): Completable {
        return Completable.fromAction { userTracker.trackSearch(articleId) }
    }

    private fun removeBookmarkCompletable(articleId: String): Completable {
        return Completable.fromAction { userTracker.trackReset(articleId) }
    }

    private fun shareArticle() {
        val article = article
        if (article != null) {
            ShareHelper.shareArticle(view.activityContext, article, 0)
        }
    }

    private fun openComments() {
        view.openCommentsFragment()
    }

    private fun observeScheduler(): Scheduler {
        return schedulerProvider.io()
    }

    private fun <T> observableSchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.observableSchedulers()
    }

    private fun <T> singleSchedulers(): SingleTransformer<T, T> {
        return schedulerProvider.singleTransformer()
    }

    private fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    /**
     * A fresh RegisterEmailPresenter is made per dialog. Positive applies, negative and dismissal
     * cancel, neutral resets.
     */
    private fun showTextResizeDialog() {
        if (textResizeDialog != null) {
            if (textResizeDialog!!.isShowing) textResizeDialog!!.cancel()
            textResizeDialog = null
        }

        // create an instance of text resizer controller
        val textResize = RegisterEmailPresenter()

        // setup listeners from the dialog
        val onPositive =
            DialogInterface.OnClickListener { dialog, which -> textResize.apply() }
        val onNegative =
            DialogInterface.OnClickListener { dialog, which -> textResize.cancel() }
        val onNeutral =
            DialogInterface.OnClickListener { dialog, which -> textResize.reset() }
        val onDismissed = DialogInterface.OnDismissListener { dialog -> textResize.cancel() }
        textResizeDialog =
            TextResizeDialog.create(view.activityContext, onPositive, onNegative, onNeutral, onDismissed)
        // Shown before the seek bar lookup, since a Dialog's findViewById finds views only once
        // its content exists. The bar is then bound to userPrefManager and render loads the sample
        // text.
        textResizeDialog!!.show()

        // get the seekbar handle from the dialog itself
        val seekBar = textResizeDialog!!.findViewById<DiscreteSeekBar>(R.id.text_size_seekbar)

        // bind the seekbar to the controller
        textResize.bind(userPrefManager, seekBar)

        // once the seekbar is bound, you can use the controller to pre-load the sample text
        textResize.render()
    }

    /**
     * Handler for click added to view which correlates to a toolbar item.
     * @param menuItemId the id of the toolbar item that was clicked.
     */
    fun onToolbarItemClicked(menuItemId: Int) {
        if (menuItemId == R.id.article_detail_bottom_toolbar_share) {
            shareArticle()
        } else if (menuItemId == R.id.article_detail_bottom_toolbar_bookmarks) {
            toggleBookmark()
        } else if (menuItemId == R.id.article_detail_bottom_toolbar_text_resize) {
            showTextResizeDialog()
        } else if (menuItemId == R.id.article_detail_bottom_toolbar_comments) {
            openComments()
        } else {
            // Reached from the click stream, this exception goes to the stream's error handler,
            // which logs it and ends that click subscription.
            throw IllegalArgumentException("Unknown menu item!")
        }
    }

    /**
     * True only when isScrimEnabledForFlavor is set and the app is in dark mode or the article is
     * free. Light mode with a premium article gives false whatever the flag.
     */
    protected open fun shouldShowScrim(articleUi: ArticleUi): Boolean {
        val context: Context = view.activityContext
        return (isDarkMode(context) || !articleUi.isPremium) && context.resources.getBoolean(
            R.bool.isScrimEnabledForFlavor
        )
    }

    /**
     * Overrides must call super. The comment item is selected only when the flavour allows
     * commenting and this article is commentable.
     */
    @CallSuper
    open fun bindArticle(articleUi: ArticleUi) {
        view.showBottomUI(true)
        subscribeToToolbarClicks()
        view.setArticleBookmarked(articleUi.isBookmarked)
        view.setBottomToolbarItemSelected(flavorConfig.isCommentingEnabled() && articleUi.isCommentable)
        view.setToolbarBackground(shouldShowScrim(articleUi))
        view.setupToolbar()
    }

    /**
     * Reads user info once. A stored user whose username is null or empty gets the nickname
     * prompt. Every other case, including null data, goes to handleSsoState with Default. Errors
     * are only logged.
     */
    fun observeSso() {
        val sso = ssoRepository.getUserInfo()
            .compose(singleSchedulers())
            .subscribe({ userInfoSsoResult ->
                val userInfo = userInfoSsoResult.data as UserInfo?
                // if the user is logged in but has no Nickname, we display required nickname dialog
                if (ssoRepository.hasStoredUser() && userInfo != null && TextUtils.isEmpty(userInfo.username)) {
                    view.showSsoPrompt()
                } else {
                    handleSsoState(SsoEvent.SsoOrigin.Default)
                }
            }) { throwable ->
                Timber.e(throwable)
            }
        addSubscription(sso)
    }

    /**
     * Overrides must call super. No network only shows a message and setup carries on; with no
     * article yet the comment item stays unselected.
     */
    @CallSuper
    open fun onCreate() {
        Timber.d("#create")
        if (!networkChecker.isNetworkAvailable()) {
            view.handleEvent(UiMessage.ErrorMessage.NoNetworkError)
        }
        view.showBottomToolbar(flavorConfig.isShareEnabled)
        view.setBottomToolbarItemSelected(flavorConfig.isCommentingEnabled() && article?.isCommentable == true)
        loadTopic()
        // Only a LoggedIn event whose origin is Bookmarks passes both filters. So only a sign-in
        // started from the bookmark button reruns the toggle.
        ssoSubscriptions.add(ssoRepository.observeUserInfo()
            .compose(observableSchedulers())
            .filter { ssoEvent: SsoEvent? -> isSsoEventRelevant(ssoEvent) }
            .filter { ssoEvent: SsoEvent -> isSsoLoggedIn(ssoEvent) }
            .subscribe { refreshBookmarkState() })
    }

    @CallSuper
    open fun onStart() {
        Timber.d("#start")
        deepLinkingController.register()
        subscribeToToolbarClicks()
    }

    @CallSuper
    open fun onStop() {
        Timber.d("#stop")
        deepLinkingController.unregister()
        // Clicks, bookmark saves and the user-info lookup stop here; the sign-in listener keeps
        // running.
        subscriptions.clear()
    }

    /**
     * Cancels a still-open resize dialog so it does not outlive the screen.
     */
    @CallSuper
    open fun onDestroy() {
        Timber.d("#destroy")
        if (textResizeDialog != null) {
            if (textResizeDialog!!.isShowing) {
                textResizeDialog!!.cancel()
            }
            textResizeDialog = null
        }
        ssoSubscriptions.clear()
    }

    /**
     * Handles an SSO state in the presenter.
     *
     * @param origin the origin of the SSO event
     */
    abstract fun handleSsoState(origin: SsoEvent.SsoOrigin?)

    /**
     * Reroutes throttled toolbar clicks to [BaseArticleDetailPresenter.onToolbarItemClicked]
     */
    private fun subscribeToToolbarClicks() {
        // throttleFirst keeps the first click and drops others for 500 ms. Clicks at 0, 200 and
        // 600 ms act at 0 and 600.
        val clicks = view.bottomToolbarClicks
            // throttle clicks here to prevent duplicates
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ toolbarItemId -> onToolbarItemClicked(toolbarItemId) }
                ) { throwable -> Timber.e(throwable) }
        addSubscription(clicks)
    }

    fun openDeepLink(deepLinkUrl: String, isPermanent: Boolean) {
        deepLinkingController.openWebPage(deepLinkUrl, isPermanent)
    }

    fun openDeepLinkWithArticle(deepLinkUrl: String, articleId: String) {
        deepLinkingController.openArticle(deepLinkUrl, articleId)
    }

    fun flushAnalytics() {
        analyticsModule.getArticleTracker().trackArticleClosed()
    }

    val analytics: AppComponent
        get() = analyticsModule

    companion object {
        /**
         * A null event is neither type, so it is dropped.
         */
        private fun isSsoEventRelevant(ssoEvent: SsoEvent?): Boolean {
            return ssoEvent is SsoEvent.LoggedIn || ssoEvent is SsoEvent.LoggedOut
        }

        /**
         * A LoggedOut event fails the safe cast and yields null, which never equals Bookmarks.
         */
        private fun isSsoLoggedIn(ssoEvent: SsoEvent): Boolean {
            return (ssoEvent as? SsoEvent.LoggedIn)?.origin == SsoEvent.SsoOrigin.Bookmarks
        }
    }

    /**
     * This block runs after the property initializers above it, which read none of these fields.
     */
    init {
        this.ssoRepository = ssoRepository
        this.flavorConfig = flavorConfig
        this.topicRepository = topicRepository
        this.articleRepository = articleRepository
        this.analyticsModule = analyticsModule
        this.userPrefManager = userPrefManager
        this.schedulerProvider = schedulerProvider
        this.topicLocker = topicLocker
    }
}
