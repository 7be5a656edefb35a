/*
 * Shows a topic's articles in a swipeable ViewPager2, with a floating button that turns into a
 * bottom toolbar, a comments panel held on the fragment back stack, and SSO login dialogs.
 * onCreate reads the topic key, topic name and start position from the saved state or the intent.
 * It then sets up the button, the bottom toolbar and the pager, and builds the presenter last,
 * handing it the pager adapter. The presenter drives the screen through the ArticlePagerView
 * overrides such as showArticles, showBottomUI and handleEvent. A back-stack listener switches
 * between the comments panel and the bottom toolbar, and Back closes comments before it closes the
 * screen.
 */
package com.jaltevio.article.pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import article.ArticleRepository
import auth.AuthService
import app.authorbio.AuthorDialogs
import bookmarks.BookmarksRepository
import com.jaltevio.article.fragment.ArticleDetailFragment
import com.jaltevio.article.view.bottomanim.FabToBottomNavigationAnim
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarBehavior
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import com.jaltevio.sharedui.view.NestedScrollViewBehavior
import comments.CommentsFragment
import databinding.ArticleDetailBinding
import app.article.detail.ArticlePresenterFactory
import detail.LoadingDialogFactory
import app.article.detail.UiMessage
import ui.ErrorDisplay
import config.FlavorConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import topic.sync.TopicCursor
import logging.Logger
import login.LoginDialogFragment
import presentation.LoginView
import presentation.SocialLoginCallbacks
import network.NetworkChecker
import common.ScaleMetrics
import res.R
import rx.RxUtil
import com.jakewharton.rxbinding3.view.clicks
import sso.ApiError
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import ssoprompt.SsoDialog
import themes.ColorResolver
import topics.TopicRepository
import ui.CommentsViewUtils
import app.android.SnackbarUtils
import ui.ToolbarStyler
import app.android.ViewAnimations
import ui.setupToolbar

/**
 * Article detail which implements the Pager view for showing multiple articles
 */
class ArticleDetailActivity : ArticleDetailBaseActivity(), ArticlePagerView {

    companion object

    /**
     * Stays null until the end of initActivityController, so every ?. call on it before then does
     * nothing.
     */
    private var activityController: ArticlePagerPresenter? = null
    /**
     * Assigned in onCreate before setupPager reads its topicKey; reading input any earlier throws,
     * because it is lateinit.
     */
    private lateinit var activityInput: ArticlePagerView.Input
    private lateinit var fabClicks: Observable<Any>
    /**
     * Disposed in onDestroy, which ends the click subscription made in setupFab.
     */
    private lateinit var fabClicksDisposable: Disposable
    private var loadingDialog: Dialog? = null
    /**
     * Replaced on each setupBottomToolbar call. onSaveInstanceState, onRestoreInstanceState and
     * restoreBottomUi use it with !!, so they rely on onCreate having already called
     * setupBottomToolbar.
     */
    private var fabAnimation: FabToBottomNavigationAnim? = null

    /**
     * Built on first access with no locking; setContentView in onCreate is the first access.
     */
    private val binding: ArticleDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ArticleDetailBinding.inflate(layoutInflater)
    }
    private val pager: ViewPager2 by lazy { binding.articlePager }

    /**
     * Bound to the main looper; only dismissFab uses it, to drop pending hideFabRunnable posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Restyles the toolbar each time a different page becomes current.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateToolbar()
        }
    }

    /**
     * Both the start and the end of a nested scroll hide the bottom toolbar. The behaviour only
     * acts while setBottomBehavior(true) has attached it to the toolbar container.
     */
    private val bottomToolbarBehavior =
        BottomToolbarBehavior(
            object : NestedScrollViewBehavior.Callback {
                override fun onScrollStarted() = hideBottomToolbar()
                override fun onScrollEnded() = hideBottomToolbar()
            }
        )

    /**
     * The injected dependencies are passed unchanged to the presenter factory in
     * initActivityController.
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

    override val appContext: Context
        get() = applicationContext

    override val activityContext: Context
        get() = this

    /**
     * Applies the shared toolbar setup with an empty title. The navigation icon calls
     * onBackPressed, so it closes the comments panel first if one is open.
     */
    override fun setupToolbar() {
        val layout = findViewById<View>(android.R.id.content)
        val toolbar = binding.activityArticleDetailToolbar
        setupToolbar(toolbar, schedulerProvider, this, layout, "")
        setSupportActionBar(binding.activityArticleDetailToolbar)
        binding.activityArticleDetailToolbar.setNavigationOnClickListener { v: View ->
            this.onNavigationClicked(
                v
            )
        }
    }

    /**
     * The dialog is created only on the first show; a hide before any show returns early, and
     * later calls reuse the same dialog.
     */
    override fun showLoading(show: Boolean) {
        if (loadingDialog == null) {
            if (!show) return
            loadingDialog = LoadingDialogFactory.create(this)
        }
        if (show) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override val currentPosition: Int
        get() = pager.currentItem

    /**
     * The result carries the page the user ends on. If they opened page 2 and swiped to page 5,
     * the extra holds 5.
     */
    private fun createResultIntent() = Intent().also {
        it.putExtra("scrollPositionFromArticleDetail", currentPosition)
    }

    override val input: ArticlePagerView.Input
        get() = activityInput

    override fun onSsoEvent(event: SsoEvent.SsoOrigin) {
        authNavigation.openSocialProvider(event, supportFragmentManager)
    }

    /**
     * The adapter is cast from the pager each time it is read, so this fails if it is read before
     * setupPager has set the adapter.
     */
    private val pagerAdapter: ArticlePagerAdapter
        get() = pager.adapter as ArticlePagerAdapter

    /**
     * With animation on, the toolbar items and a new FabToBottomNavigationAnim are built before
     * the navigation view is shown. A button tap passes false and reuses the current animation.
     */
    override fun showBottomUI(shouldShowAnimation: Boolean) {
        if (shouldShowAnimation) {
            setupBottomToolbar()
        }
        fabAnimation?.showNavigationView()
    }

    override fun openExternalUrl(urlWithDeepLink: String) {
        openWebPage(urlWithDeepLink, true)
    }

    /**
     * Fires on every back-stack change. Once the stack is empty it hides the comments view, brings
     * the toolbar back and removes itself, so registerBackStackListener has to add it again the
     * next time comments open.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            val fragmentManager = supportFragmentManager
            Logger.info("BackStack count: %s", fragmentManager.backStackEntryCount)
            if (fragmentManager.backStackEntryCount <= 0) {
                showComments()
                fragmentManager.removeOnBackStackChangedListener(this)
                return
            } else {
                restoreBottomUi()
            }
        }
    }

    override fun setToolbarBackground(showBackground: Boolean) {
        if (showBackground) {
            binding.activityArticleDetailToolbar
                .setBackgroundResource(R.drawable.article_detail_toolbar_bg)
        } else {
            binding.activityArticleDetailToolbar.background = null
        }
    }

    /**
     * Returns "" when the presenter, its article or the title is null. At the setupBottomToolbar
     * call in onCreate the presenter is still null, so the toolbar first gets "".
     */
    private fun getArticleTitle(activityController: ArticlePagerPresenter?): String {
        return if (activityController?.article != null) {
            activityController.article?.title ?: ""
        } else {
            ""
        }
    }

    /**
     * Looks up the fragment whose tag is "f" plus the current index, such as "f3" on page 3. It
     * returns null if no such fragment exists or it is not an ArticleDetailFragment.
     */
    private fun getCommentsFragment(): ArticleDetailFragment? {
        val fragmentTag = "f" + pager.currentItem
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        return fragment as? ArticleDetailFragment
    }

    /**
     * Runs once the comments entry leaves the back stack. It hides the comments content, slides
     * the toolbar container back in, sets the expand-more icon on the button when the slide ends,
     * and reattaches the scroll behaviour.
     */
    private fun showComments() {
        CommentsViewUtils.hide(binding.commentsViewFragment.commentsContentView)

        ViewAnimations.slideInFromBelow(
            binding.articleDetailBottomToolbar.bottomNavigationContainer,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.articleDetailFabContainer.articleDetailFab.setImageResource(R.drawable.ic_expand_more)
                }
            }
        )

        setBottomBehavior(true)
    }

    private fun onFragmentAttached(fm: FragmentManager, fragment: Fragment) {
        setupFragment(fragment)
    }

    /**
     * Comments fragments get this activity as their callback and login dialogs get the SSO
     * listener; any other fragment is left as it is.
     */
    private fun setupFragment(fragment: Fragment) {
        if (fragment is CommentsFragment) {
            fragment.setCallback(this)
        } else if (fragment is LoginDialogFragment) {
            registerSsoListener(fragment)
        }
    }

    private fun showSsoLoginIfNeeded() {
        if (ssoRepository.shouldShowSsoPrompt()) {
            showSsoPrompt()
        }
    }

    /**
     * Called after a restore. If entries are still on the back stack, the comments panel was open,
     * so the listener is added again and the bottom UI is put back in its comments state.
     */
    private fun restoreBackStack() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            registerBackStackListener(fm)
            restoreBottomUi()
        }
    }

    /**
     * Passing null detaches the behaviour, so scrolling no longer hides the toolbar while comments
     * are shown.
     */
    private fun setBottomBehavior(isBottom: Boolean) {
        val layoutParams = binding.articleDetailBottomToolbar.bottomNavigationContainer
            .layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = if (isBottom) bottomToolbarBehavior else null
    }

    /**
     * Any running button animation is cancelled before a new one replaces it, so two animations
     * never drive the same views.
     */
    private fun setupBottomToolbar() {
        // Set behavior
        setBottomBehavior(true)

        // Setup items
        val title = getArticleTitle(activityController)
        val items = BottomToolbarView.Configurator.createItems(this, title)
        binding.articleDetailBottomToolbar.articleDetailBottomToolbar.setItems(items, title)

        // Animate
        fabAnimation?.cancel()
        fabAnimation = FabToBottomNavigationAnim(
            binding.articleDetailFabContainer.articleDetailFab,
            binding.articleDetailBottomToolbar.bottomNavigationContainer,
            resources.getDimensionPixelSize(R.dimen.article_detail_fab_margin)
        )
    }

    /**
     * The adapter is handed over before controller.onCreate(), but the field is set only
     * afterwards. Any view callback fired during controller.onCreate() therefore still sees
     * activityController as null.
     */
    private fun initActivityController() {
        val controller = ArticlePresenterFactory.createArticlePresenter(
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

        // Init UI
        controller.articlePageAdapter = pagerAdapter
        controller.onCreate()
        activityController = controller
    }

    /**
     * share() lets several subscribers use one underlying click listener. Each click becomes
     * RxUtil.EMPTY_EVENT, because only the fact that a click happened is used.
     */
    private fun setupFab() {
        val fab = binding.articleDetailFabContainer.articleDetailFab
        fabClicks = fab.clicks()
                .share().map { RxUtil.EMPTY_EVENT }
        fabClicksDisposable = fabClicks.subscribe { o -> this.onFabClicked(o) }
        ImageViewCompat.setImageTintList(
            binding.articleDetailFabContainer.articleDetailFab,
            ColorStateList.valueOf(ColorResolver.resolveColor(this, R.attr.colorOnPrimary))
        )
    }

    /**
     * A successful Bookmarks login refreshes the bookmark state, and a Default login checks again
     * whether the SSO prompt is due. Other origins only close the dialog, and errors are shown in
     * the coordinator layout.
     */
    private fun registerSsoListener(fragment: LoginDialogFragment) {
        fragment.setListener(object : LoginDialogFragment.Listener {
            override fun onError(ssoError: ApiError) {
                ErrorDisplay.show(
                    ssoError, binding.activityArticleDetailCoordinatorLayout,
                    this@ArticleDetailActivity
                )
            }

            override fun onSuccess(userInfo: SsoResult<UserInfo>, origin: SsoEvent.SsoOrigin) {
                if (origin == SsoEvent.SsoOrigin.Bookmarks) {
                    activityController?.refreshBookmarkState()
                }
                if (origin == SsoEvent.SsoOrigin.Default) {
                    showSsoLoginIfNeeded()
                }
            }
        })
    }

    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }

    private fun onFabClicked(it: Any) {
        showBottomUI(false)
    }

    /**
     * The margin transformer spaces the pages apart, and offscreenPageLimit 1 keeps one page on
     * each side loaded. Needs activityInput to be set, since the adapter is built from its
     * topicKey.
     */
    private fun setupPager() {
        val margin = resources.getDimensionPixelSize(R.dimen.article_detail_page_margin)
        pager.setPageTransformer(MarginPageTransformer(margin))
        pager.offscreenPageLimit = 1
        pager.adapter = ArticlePagerAdapter(
            supportFragmentManager,
            lifecycle,
            activityInput.topicKey
        )
        pager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Shows the comments content, then scales out the toolbar container if it is visible and
     * otherwise dismisses the button. It detaches the scroll behaviour so scrolling the comments
     * does not move the toolbar.
     */
    private fun restoreBottomUi() {
        CommentsViewUtils.show(binding.commentsViewFragment.commentsContentView)
        if (fabAnimation!!.isNavigationViewVisible()) {
            ViewAnimations.scaleOut(binding.articleDetailBottomToolbar.bottomNavigationContainer)
        } else {
            dismissFab()
        }
        setBottomBehavior(false)
    }

    override fun refreshArticle() {
        activityController?.observeSso()
    }

    private fun hideFabStatic() {
        ViewAnimations.scaleIn(binding.articleDetailFabContainer.articleDetailFab)
    }

    override fun showBottomToolbar(show: Boolean) {
        BottomToolbarView.Configurator.setVisible(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, show)
    }

    /**
     * Only error messages are handled; any other UiMessage throws IllegalArgumentException.
     */
    override fun handleEvent(event: UiMessage) {
        when (event) {
            is UiMessage.ErrorMessage -> handleBottomState(event)
            else -> throw IllegalArgumentException("ArticleDetailActivity does not handle: $event")
        }
    }

    /**
     * ErrorMessage subtypes other than these two show nothing.
     */
    private fun handleBottomState(e: UiMessage.ErrorMessage) {
        if (e is UiMessage.ErrorMessage.NoNetworkError) {
            showOfflineMessage()
        } else if (e is UiMessage.ErrorMessage.GenericError) {
            showNetworkError()
        }
    }

    private fun showNetworkError() {
        SnackbarUtils.showErrorAnchored(
                binding.activityArticleDetailCoordinatorLayout,
                binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
                resources.getString(R.string.network_error_text)
        )
    }

    private fun showOfflineMessage() {
        SnackbarUtils.showErrorAnchored(
            binding.activityArticleDetailCoordinatorLayout,
            binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
            resources.getString(R.string.offline_text)
        )
    }

    /**
     * Removing before adding keeps the listener registered at most once, even though both
     * openCommentsFragment and restoreBackStack call this.
     */
    private fun registerBackStackListener(fm: FragmentManager) {
        fm.removeOnBackStackChangedListener(backStackListener)
        fm.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * The list is refreshed and the snackbar shown only when the current page's fragment is an
     * ArticleDetailFragment; otherwise nothing happens.
     */
    override fun onAuthorFollowed() {
        getCommentsFragment()?.let {
            it.updateAuthors(null)
            SnackbarUtils.showAnchored(
                binding.activityArticleDetailCoordinatorLayout,
                binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
                getString(R.string.snackbar_authors_follow)
            )
        }
    }

    override fun getTopic(): Topic? {
        return activityController?.topic
    }

    override fun openArticle(deepLinkUrl: String, articleId: String) {
        activityController?.openDeepLinkWithArticle(deepLinkUrl, articleId)
    }

    override fun onAuthorUnfollowed() {
        getCommentsFragment()?.let {
            it.updateAuthors(null)
            SnackbarUtils.showAnchored(
                binding.activityArticleDetailCoordinatorLayout, binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
                getString(R.string.snackbar_authors_unfollow)
            )
        }
    }

    override fun showAuthors(authors: List<Author>) {
        AuthorDialogs.showAuthors(this, authors, analyticsComponent)
    }

    override fun setArticleBookmarked(isPersisted: Boolean) {
        BottomToolbarView.Configurator.setBookmarked(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, isPersisted)
    }

    override fun openWebPage(deepLinkUrl: String, openInApp: Boolean) {
        activityController?.openDeepLink(deepLinkUrl, openInApp)
    }

    override fun onBookmarked() {
        SnackbarUtils.showAnchored(
                binding.activityArticleDetailCoordinatorLayout,
                binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
                getString(R.string.teaser_list_bookmarked)
        )
    }

    override fun setBottomToolbarItemSelected(selected: Boolean) {
        BottomToolbarView.Configurator.setItemSelected(binding.articleDetailBottomToolbar.articleDetailBottomToolbar, selected)
    }

    fun updateToolbar() {
        ToolbarStyler.applyStyle(binding.activityArticleDetailToolbar)
    }

    override fun onBookmarkRemoved() {
        SnackbarUtils.showAnchored(
                binding.activityArticleDetailCoordinatorLayout,
                binding.articleDetailBottomToolbar.articleDetailBottomToolbar,
                getString(R.string.teaser_list_unbookmarked)
        )
    }

    override fun showSsoPrompt() {
        SsoDialog.show(supportFragmentManager)
    }

    /**
     * Skips the work while the activity is closing, or when the article or its url is missing.
     * Otherwise it replaces the comments container with a new CommentsFragment, puts that on the
     * back stack, and registers the listener that undoes it when popped.
     */
    override fun openCommentsFragment() {
        if (isFinishing || isDestroyed) {
            return
        }
        updateToolbar()
        val article = activityController?.article
        if (article == null) {
            Logger.error("ArticleUi should not be null!")
            return
        }
        val url = article.url
        if (url == null) {
            Logger.error("ArticleUi does not have url!")
            return
        }
        val categoryId = article.categoryId
        val fragment = CommentsFragment.newInstance(categoryId, url)
        supportFragmentManager.beginTransaction()
                .replace(R.id.comments_view_fragment, fragment, "CommentsFragment")
                .addToBackStack(null)
                .commit()
        registerBackStackListener(supportFragmentManager)
    }

    override fun hideBottomToolbar() {
        fabAnimation?.hideNavigationView()
    }

    override fun showArticle(articleUi: ArticleUi) {
        activityController?.bindArticle(articleUi)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoginDialogFragment.onActivityResult(supportFragmentManager, requestCode, resultCode, data)
    }

    /**
     * An open comments panel is closed first. Only with an empty back stack is the topic lock
     * released and the current position returned as RESULT_OK.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            activityController?.releaseTopicLock()
            val resultData = createResultIntent()
            setResult(Activity.RESULT_OK, resultData)
            super.onBackPressed()
        }
    }

    /**
     * The start position is applied only if it indexes a loaded article. For example,
     * initialPosition 7 with five articles is ignored and the pager stays where it is.
     */
    override fun showArticles(teaserArticles: List<ArticleUi>) {
        pagerAdapter.setArticles(teaserArticles)
        pagerAdapter.notifyDataSetChanged()
        val startingPosition = activityInput.initialPosition
        if (startingPosition >= 0 && startingPosition < pagerAdapter.itemCount) {
            pager.setCurrentItem(startingPosition, false)
        }
    }

    override val bottomToolbarClicks: Observable<Int>
        get() = binding.articleDetailBottomToolbar.articleDetailBottomToolbar.clicks

    /**
     * When creating this activity, you must pass as intent extras the topic key, topic name and
     * initial position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing topic key or topic name becomes "".
        val topicKey = intent?.extras?.getString("topic_key") ?: ""
        val topicName = intent?.extras?.getString("topic_name") ?: ""
        // A saved bundle takes priority, and Bundle.getInt returns 0 when the key is missing. A
        // restored bundle without the key therefore gives 0, not the intent's position; the intent
        // is used only when there is no saved state.
        val startingPosition = savedInstanceState?.getInt("article_pager_position")
                ?: intent?.extras?.getInt("teaser_position")
        activityInput = ArticlePagerView.Input(topicKey, topicName, startingPosition ?: 0)
        // Order matters: the button and bottom toolbar must exist before the pager, and the pager
        // adapter before initActivityController hands it to the presenter.
        setupFab()
        setupBottomToolbar()
        setupPager()
        // Fragments the FragmentManager recreates itself after a configuration change never pass
        // through openCommentsFragment, so this is where they get their callback or SSO listener:
        // they attached during super.onCreate, before the listener, so they are set up here.
        supportFragmentManager.addFragmentOnAttachListener(::onFragmentAttached)
        supportFragmentManager.fragments.forEach(::setupFragment)
        initActivityController()
    }

    /**
     * The presenter starts after the framework start and stops before the framework stop, so it
     * only works while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        activityController?.onStart()
    }

    override fun onStop() {
        activityController?.onStop()
        super.onStop()
    }

    /**
     * Saves the page index that onCreate reads back, along with the button animation state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("article_pager_position", currentPosition)
        fabAnimation!!.onSaveInstanceState(outState)
    }

    /**
     * restoreBottomUi, which restoreBackStack may call, runs before the animation restores its own
     * state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreBackStack()
        fabAnimation!!.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Every touch or key event flushes the presenter's pending analytics.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        activityController?.flushAnalytics()
    }

    /**
     * Ends the button clicks, drops the page callback, then shuts the presenter down.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxUtil.dispose(fabClicksDisposable)
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
        activityController?.onDestroy()
    }

    /**
     * Cancels any pending hideFabRunnable before sliding the button out below.
     */
    fun dismissFab() {
        handler.removeCallbacks(hideFabRunnable)
        ViewAnimations.slideOutBelow(binding.articleDetailFabContainer.articleDetailFab)
    }

    private val hideFabRunnable = Runnable { this.hideFabStatic() }
}
