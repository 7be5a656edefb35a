/*
 * Inflates the article screen, sets up the FAB-to-navigation animation and a fragment-attach hook,
 * then builds a SinglePresenter and forwards the lifecycle calls to it. The presenter loads the
 * article by the id in the intent and calls back through SingleView; showArticle then installs a
 * one-page ArticlePagerAdapter. Opening comments pushes a CommentsFragment onto the back stack,
 * and backStackListener restores the bottom navigation once that stack is empty again. presenter,
 * loadingDialog and fabAnimation are the state shared between the callbacks, and each is null
 * until onCreate or the first use sets it.
 */
package com.jaltevio.article.single

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.article.detail.ArticlePresenterFactory
import app.article.detail.UiMessage
import app.android.SnackbarUtils
import app.authorbio.AuthorDialogs
import article.ArticleRepository
import auth.AuthService
import bookmarks.BookmarksRepository
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.article.pager.ArticlePagerAdapter
import com.jaltevio.article.view.bottomanim.FabToBottomNavigationAnim
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import comments.CommentsFragment
import common.ScaleMetrics
import config.FlavorConfig
import databinding.ArticleDetailBinding
import detail.LoadingDialogFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import logging.Logger
import login.LoginDialogFragment
import network.NetworkChecker
import presentation.LoginView
import presentation.SocialLoginCallbacks
import res.R
import rx.RxUtil
import sso.ApiError
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import ssoprompt.SsoDialog
import topic.sync.TopicCursor
import topics.TopicRepository
import ui.CommentsViewUtils
import ui.ErrorDisplay
import ui.setupToolbar
import javax.inject.Inject

/**
 * One article on its own, opened from a link, a deep link or a notification: the article is
 * loaded by its id and shown as the only page of the article screen, with the same toolbars and
 * comments as the article pager.
 */
class SingleArticleActivity : SingleArticleBaseActivity(), SingleView, app.authorbio.AuthorBioDialog.OnFollowedListener {

    /**
     * All of these injected fields except authNavigation are handed to ArticlePresenterFactory in
     * onCreate; as lateinit fields, reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bookmarksRepository: BookmarksRepository

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var authNavigation: LoginView

    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var userPrefManager: ScaleMetrics

    @Inject
    lateinit var topicLocker: TopicCursor

    @Inject
    lateinit var articleNavigatable: SocialLoginCallbacks

    /**
     * Null until onCreate assigns it, so the lifecycle and view callbacks that use ?. do nothing
     * before then.
     */
    private var presenter: SinglePresenter? = null
    /**
     * Created on the first showLoading(true) and then kept for reuse.
     */
    private var loadingDialog: Dialog? = null
    private var fabAnimation: FabToBottomNavigationAnim? = null
    /**
     * Disposed in onDestroy so the FAB's click stream no longer holds this activity.
     */
    private var fabClicksDisposable: Disposable? = null

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE means no locking, so it
     * is only read from the main thread.
     */
    private val binding: ArticleDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ArticleDetailBinding.inflate(layoutInflater)
    }

    /**
     * The id from EXTRA_ARTICLE_ID; it is an empty string, not null, when the intent or the extra
     * is missing.
     */
    override val articleUrl: String
        get() = intent?.getStringExtra(EXTRA_ARTICLE_ID).orEmpty()

    override val appContext: Context
        get() = applicationContext

    override val activityContext: Context
        get() = this

    /**
     * Each read builds a new Observable, and BottomToolbarView delivers clicks only to its newest
     * subscriber.
     */
    override val bottomToolbarClicks: Observable<Int>
        get() = binding.articleDetailBottomToolbar.articleDetailBottomToolbar.clicks

    /**
     * Comments closed: the comments container goes and the bottom navigation comes back.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        // Runs while comments are open: the listener is added in openCommentsFragment and removes
        // itself once the back stack empties.
        override fun onBackStackChanged() {
            // A count of zero means the CommentsFragment was popped; showBottomUI(false) brings
            // back the navigation without rebuilding its items.
            if (supportFragmentManager.backStackEntryCount <= 0) {
                CommentsViewUtils.hide(binding.commentsViewFragment.commentsContentView)
                showBottomUI(false)
                supportFragmentManager.removeOnBackStackChangedListener(this)
            } else {
                // Comments are on the stack, so the bottom navigation is moved out of their way.
                CommentsViewUtils.show(binding.commentsViewFragment.commentsContentView)
                hideBottomToolbar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The margin dimension is passed as the FAB's distance from the bottom and end edges,
        // which also sets where its curve ends.
        fabAnimation = FabToBottomNavigationAnim(
            binding.articleDetailFabContainer.articleDetailFab,
            binding.articleDetailBottomToolbar.bottomNavigationContainer,
            resources.getDimensionPixelSize(R.dimen.article_detail_fab_margin)
        )
        // A FAB tap shows the bottom navigation; false keeps the items already set.
        fabClicksDisposable = binding.articleDetailFabContainer.articleDetailFab.clicks()
            .subscribe { showBottomUI(false) }
        // Every later attach of a CommentsFragment or LoginDialogFragment gets its callback or
        // listener through onFragmentAttached.
        supportFragmentManager.addFragmentOnAttachListener(::onFragmentAttached)
        // Fragments recreated after a configuration change attached during super.onCreate.
        supportFragmentManager.fragments.forEach { onFragmentAttached(supportFragmentManager, it) }
        // Held before it starts, since the article may load (and bind) within onCreate.
        val presenter = ArticlePresenterFactory.createSinglePresenter(
            this,
            schedulerProvider,
            networkChecker,
            analyticsComponent,
            bookmarksRepository,
            ssoRepository,
            flavorConfig,
            topicRepository,
            articleRepository,
            userPrefManager,
            topicLocker,
            articleNavigatable
        )
        this.presenter = presenter
        // Starts the load: the presenter shows the loading dialog and subscribes to the
        // repository.
        presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        // The presenter stops before super.onStop, the reverse of onStart, where it starts after
        // super.onStart.
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Disposing, cancelling and dismissing here keep the click stream, the animator and a
        // shown dialog from outliving the activity.
        RxUtil.dispose(fabClicksDisposable)
        fabAnimation?.cancel()
        loadingDialog?.dismiss()
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event flushes pending analytics.
        presenter?.flushAnalytics()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets a LoginDialogFragment in this fragment manager receive the social login result.
        LoginDialogFragment.onActivityResult(supportFragmentManager, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes the comments, then the screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Back pops the comments entry, and backStackListener then restores the bottom UI.
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called for fragments attached now and for those restored before the listener was added.
     */
    private fun onFragmentAttached(fm: FragmentManager, fragment: Fragment) {
        if (fragment is CommentsFragment) {
            fragment.setCallback(this)
        } else if (fragment is LoginDialogFragment) {
            fragment.setListener(object : LoginDialogFragment.Listener {
                override fun onError(error: ApiError) {
                    ErrorDisplay.show(error, binding.activityArticleDetailCoordinatorLayout, this@SingleArticleActivity)
                }

                override fun onSuccess(result: SsoResult<UserInfo>, origin: SsoEvent.SsoOrigin) {
                    // A login started from the bookmark action refreshes the bookmark state; a
                    // login from the default origin may be followed by the SSO prompt.
                    if (origin == SsoEvent.SsoOrigin.Bookmarks) {
                        presenter?.refreshBookmarkState()
                    }
                    if (origin == SsoEvent.SsoOrigin.Default && ssoRepository.shouldShowSsoPrompt()) {
                        showSsoPrompt()
                    }
                }
            })
        }
    }

    /**
     * The loaded article becomes the screen's only page; a later call for the same article (the
     * page reporting itself) leaves the page as it is.
     */
    override fun showArticle(articleUi: ArticleUi) {
        // An adapter already set means the page is showing, so a repeat call builds no second
        // pager.
        if (binding.articlePager.adapter != null) return
        val adapter = ArticlePagerAdapter(supportFragmentManager, lifecycle, articleUi.topicKey)
        adapter.setArticles(listOf(articleUi))
        binding.articlePager.adapter = adapter
        // The extra defaults to false and createArticleIntent never sets it, so comments open here
        // only for intents that carry it as true; the article is already stored by then, so
        // openCommentsFragment finds its URL.
        if (intent?.getBooleanExtra(EXTRA_REDIRECT_TO_COMMENTS, false) == true) {
            openCommentsFragment()
        }
    }

    override fun setupToolbar() {
        setupToolbar(binding.activityArticleDetailToolbar, schedulerProvider, this, findViewById<View>(android.R.id.content), "")
    }

    override fun showLoading(show: Boolean) {
        // A hide before any show returns without creating a dialog; for example false, then true,
        // then false creates the dialog on the second call and only dismisses it on the third.
        if (loadingDialog == null) {
            if (!show) return
            loadingDialog = LoadingDialogFactory.create(this)
        }
        if (show) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    override fun onSsoEvent(event: SsoEvent.SsoOrigin) {
        authNavigation.openSocialProvider(event, supportFragmentManager)
    }

    override fun setToolbarBackground(showBackground: Boolean) {
        if (showBackground) {
            binding.activityArticleDetailToolbar.setBackgroundResource(R.drawable.article_detail_toolbar_bg)
        } else {
            binding.activityArticleDetailToolbar.background = null
        }
    }

    override fun showBottomToolbar(show: Boolean) {
        // Only the share item's visibility changes here: GONE when show is false.
        BottomToolbarView.Configurator.setVisible(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, show)
    }

    override fun setArticleBookmarked(isPersisted: Boolean) {
        BottomToolbarView.Configurator.setBookmarked(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, isPersisted)
    }

    override fun setBottomToolbarItemSelected(selected: Boolean) {
        // Toggles the comments item's visibility, GONE when selected is false.
        BottomToolbarView.Configurator.setItemSelected(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, selected)
    }

    override fun onBookmarked() {
        showMessage(getString(R.string.teaser_list_bookmarked))
    }

    override fun onBookmarkRemoved() {
        showMessage(getString(R.string.teaser_list_unbookmarked))
    }

    override fun showSsoPrompt() {
        SsoDialog.show(supportFragmentManager)
    }

    override fun refreshArticle() {
        // Re-observes the sign-in state instead of reloading the article.
        presenter?.observeSso()
    }

    override fun openCommentsFragment() {
        // No fragment transaction is started once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        val article = presenter?.article
        val url = article?.url
        // The article stays null until the presenter's load succeeds, so a request before then is
        // only logged.
        if (article == null || url == null) {
            Logger.error("No article url for the comments")
            return
        }
        // Replacing into the comments container and adding to the back stack lets back or
        // popBackStack close the comments.
        supportFragmentManager.beginTransaction()
            .replace(R.id.comments_view_fragment, CommentsFragment.newInstance(article.categoryId, url), "CommentsFragment")
            .addToBackStack(null)
            .commit()
        // Removing before adding keeps the listener registered once, even when comments are opened
        // again before the stack empties.
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun showBottomUI(shouldShowAnimation: Boolean) {
        if (shouldShowAnimation) {
            // An empty title is used until the article has loaded.
            val title = presenter?.article?.title ?: ""
            binding.articleDetailBottomToolbar.articleDetailBottomToolbar
                .setItems(BottomToolbarView.Configurator.createItems(this, title), title)
        }
        fabAnimation?.showNavigationView()
    }

    override fun hideBottomToolbar() {
        fabAnimation?.hideNavigationView()
    }

    override fun handleEvent(event: UiMessage) {
        // Only the two network errors are mapped; any other UiMessage throws
        // IllegalArgumentException.
        when (event) {
            is UiMessage.ErrorMessage.NoNetworkError -> showError(getString(R.string.offline_text))
            is UiMessage.ErrorMessage.GenericError -> showError(getString(R.string.network_error_text))
            else -> throw IllegalArgumentException("SingleArticleActivity does not handle: $event")
        }
    }

    override fun showAuthors(authors: List<Author>) {
        AuthorDialogs.showAuthors(this, authors, analyticsComponent)
    }

    /**
     * Null until the presenter exists or has a topic.
     */
    override fun getTopic(): Topic? = presenter?.topic

    override fun openArticle(url: String, id: String) {
        // Links inside the article are handed to the presenter's deep-link handling.
        presenter?.openDeepLinkWithArticle(url, id)
    }

    override fun openWebPage(url: String, external: Boolean) {
        presenter?.openDeepLink(url, external)
    }

    override fun onFollowed() = showMessage(getString(R.string.snackbar_authors_follow))

    override fun onUnfollowed() = showMessage(getString(R.string.snackbar_authors_unfollow))

    private fun showMessage(message: String) {
        // Anchoring to the bottom toolbar keeps the snackbar above it.
        SnackbarUtils.showAnchored(
            binding.activityArticleDetailCoordinatorLayout,
            binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
            message
        )
    }

    private fun showError(message: String) {
        SnackbarUtils.showErrorAnchored(
            binding.activityArticleDetailCoordinatorLayout,
            binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
            message
        )
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "article_id"
        private const val EXTRA_REDIRECT_TO_COMMENTS = "redirect_to_comments"

        /**
         * Opens the article a screen already holds.
         */
        @JvmStatic
        fun createIntent(context: Context, articleUi: ArticleUi): Intent =
            createArticleIntent(context, articleUi.id)

        /**
         * Opens the article with this id (from a link, a deep link or a notification); it is
         * loaded when the screen starts.
         */
        @JvmStatic
        fun createArticleIntent(context: Context, articleId: String): Intent =
            Intent(context, SingleArticleActivity::class.java)
                .putExtra(EXTRA_ARTICLE_ID, articleId)
    }
}
