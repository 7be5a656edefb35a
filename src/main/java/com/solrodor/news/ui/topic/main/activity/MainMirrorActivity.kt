/*
 * Hosts the main screen: a bottom navigation bar wired to a navigation host, an app bar, a
 * floating new-articles button and an optional podcast mini-player. onCreate builds the layout,
 * wires the listeners and the player, creates a shared RecycledViewPool, starts the controller and
 * then picks the tab named by the launch Intent's extras. onNewIntent repeats that tab choice for
 * later Intents. Lifecycle calls are passed to MainMirrorPresenter. Callbacks are routed onward:
 * loading state to the account screen, activity results to the current topic page and the login
 * dialog, and messages to snackbars anchored above the bottom bar.
 */
package com.solrodor.news.ui.topic.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.bristolpost.R
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.auth.email.AccountCreatedActivity
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment
import com.jaltevio.topic.ui.pager.TopicsPagerFragment
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.jaltevio.tutorial.ui.TutorialActivity
import app.topic.teasers.TopicFragment
import app.android.SnackbarUtils
import app.android.ViewAnimations
import app.consent.ConsentManager.ConsentView
import app.status.bar.StatusBarInsets
import teaser.MediaFormatter as ViewFormat
import host.TopicHost
import logging.Logger
import io.reactivex.Observable
import login.LoginDialogFragment
import miniplayer.PodcastMiniPlayerFragment
import viewmodel.MainViewModel
import podcast.list.MediaBrowserActivity
import presentation.ArticleListener
import databinding.ActivityMainBinding
import config.FlavorConfig
import shortcuts.ShortcutPublisher
import rating.AppRater

class MainMirrorActivity :
    MainActivityBase(),
    TopicHost,
    MediaBrowserActivity,
    ArticleListener,
    ConsentView,
    SnackbarUtils.SnackBarContainer {

    private val viewModel: MainViewModel by viewModels()

    private val toolbarController = ToolbarController()

    /**
     * Latest vertical offset from the app bar listener. It is 0 when the bar is fully expanded and
     * negative as the bar collapses, and it positions the new-articles button.
     */
    private var appBarOffset: Int = 0

    /**
     * Stays null when podcasts are disabled; otherwise holds the player found after recreation or
     * newly added by addPodcastPlayer.
     */
    private var miniPlayerFragment: PodcastMiniPlayerFragment? = null

    /**
     * Inflated on first access, which is setContentView in onCreate. NONE skips synchronization,
     * so read it only from the main thread.
     */
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Must be assigned before onCreate, because addPodcastPlayer reads it through
     * isPodcastsEnabled.
     */
    lateinit var flavorConfig: FlavorConfig

    /**
     * Must be assigned before onCreate: onCreate, the other lifecycle methods and the event and
     * media-browser getters all call it.
     */
    lateinit var controller: MainMirrorPresenter

    /**
     * Handed to topic lists through getRecycledViewPool; created in onCreate and set back to null
     * in onDestroy.
     */
    private var recycledViewPool: RecycledViewPool? = null

    /**
     * Returns the topic page currently shown in the pager. Only the nav host's first child is
     * examined, and the cast and fragments[0] assume the host exists and already holds a fragment.
     * A missing pager, view pager or adapter gives null. The page is then looked up by the tag "f"
     * followed by the adapter's item id, so it must have been added under that tag.
     */
    fun findTopicFragment(): TopicFragment? {
        val fnHostFragment = supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        val topicPagerFragment = fnHostFragment.childFragmentManager.fragments[0]

        if (topicPagerFragment !is TopicsPagerFragment)
            return null

        val position = topicPagerFragment.viewPager?.currentItem ?: return null
        val itemId = topicPagerFragment.pagerAdapter?.getItemIdAt(position) ?: return null
        val tag = "f$itemId"
        val fragment = topicPagerFragment
            .childFragmentManager
            .findFragmentByTag(tag)

        return fragment as? TopicFragment
    }

    private fun restoreMiniPlayer(savedInstanceState: Bundle?) {
        // Without a bundle or without the saved flag, the container keeps the visibility the
        // layout gives it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("mini_player", false)) {
            binding.miniPlayer.visibility = View.VISIBLE
        }
    }

    private fun saveMiniPlayer(outState: Bundle) {
        // Saves true only when the player exists and is visible at save time.
        outState.putBoolean("mini_player", miniPlayerFragment != null && miniPlayerFragment!!.isVisible)
    }

    /**
     * Only launcher shortcut intents count; for those, the chosen tab is also reported to the
     * share tracker.
     */
    private fun isNavigationIntent(intent: Intent): Boolean {
        return ShortcutPublisher.isShortcutIntent(intent)
    }

    /**
     * The first fragment of the nav host if it is the account screen, or null otherwise.
     */
    private fun findMyAccountFragment(): MyAccountFragment? {
        val fnHostFragment = supportFragmentManager.findFragmentById(R.id.frMainNavHost) as? NavHostFragment
        val fragment = fnHostFragment?.childFragmentManager?.fragments?.get(0)
        return fragment as? MyAccountFragment
    }

    fun setBookmarksVisible(visible: Boolean) {
        binding.bnvMain.menu.findItem(R.id.navigationBookmarks).isVisible = visible
    }

    override fun onLoadingFinished() {
        findMyAccountFragment()?.onLoadingFinished()
    }

    fun showMiniPlayer() {
        // Shows the player at once, without the slide-in that showMediaControls uses.
        showPlaybackControls(false)
    }

    fun setRecycledViewPool(v: RecycledViewPool?) {
        recycledViewPool = v
    }

    override fun getRecycledViewPool(): RecycledViewPool? {
        return recycledViewPool
    }

    /**
     * Acts only when the request comes from the topic page on screen. A partly collapsed app bar
     * pushes the button down by twice the collapse: an offset of -40 gives translationY 80. An
     * expanded bar (offset 0) resets it to 0.
     */
    override fun showNewArticlesButton(topicKey: String) {
        val topic = findTopicFragment()
        if (topic != null && topic.topicKey == topicKey) {
            if (appBarOffset < 0) {
                binding.includeMainTopicNewArticles.btnTopicNewArticles.translationY = (-appBarOffset * 2).toFloat()
            } else {
                binding.includeMainTopicNewArticles.btnTopicNewArticles.translationY = 0f
            }
            ViewAnimations.scaleIn(binding.includeMainTopicNewArticles.btnTopicNewArticles)
        }
    }

    override fun openArticleUrl(articleId: String) {
        startActivity(
            SingleArticleActivity.Companion
                .createArticleIntent(this, articleId)
        )
    }

    override fun showArticle(articleUi: ArticleUi) {
        startActivity(SingleArticleActivity.Companion.createIntent(this, articleUi))
    }

    fun showSnackbarWithButton(message: String, btnMessage: String, listener: View.OnClickListener?) {
        SnackbarUtils.showIndefiniteWithAction(
            binding.coordinatorLayout, binding.bnvMain, message, btnMessage, listener
        )
    }

    fun openTutorial() {
        startActivity(Intent(this, TutorialActivity::class.java))
    }

    override fun onMessage(message: String) = showMessage(message)

    override fun showMessage(message: String) {
        SnackbarUtils.showAnchored(binding.coordinatorLayout, binding.bnvMain, message)
    }

    fun openReview() {
        AppRater.showRateDialogIfMeetsConditions(this)
    }

    fun showUndoSnackbar(
        message: String,
        dismissBtnMessage: String,
        undoClickListener: View.OnClickListener
    ) {
        SnackbarUtils.showWithAction(
            binding.coordinatorLayout,
            binding.bnvMain,
            message,
            dismissBtnMessage,
            undoClickListener
        )
    }

    fun showRateDialog() {
        // Both strings are formatted with the app's label as their argument.
        val appName: String = getString(applicationInfo.labelRes)
        val rateTitle: String = String.format(resources.getString(R.string.rate_title), appName)
        val rateMessage: String = String.format(resources.getString(R.string.rate_message), appName)
        // The dialog cannot be cancelled; the thresholds are handed to AppRater as given.
        AppRater.with(this).setInstallDays(-1)
            .setRemindInterval(30)
            .setLaunchTimes(3)
            .setCancelable(false).setTitle(rateTitle)
            .setMessage(rateMessage).monitor()
    }

    override fun hideNewArticlesButton(topicKey: String) {
        // Unlike showNewArticlesButton, this hides the button whichever topic asks.
        ViewAnimations.scaleOut(binding.includeMainTopicNewArticles.btnTopicNewArticles)
    }

    override fun hideMediaControls() {
        Logger.log("hidePlaybackControls")
        // Both the container and the fragment are hidden. commitAllowingStateLoss lets this run
        // after state has been saved, but the change may then be lost if the activity is
        // recreated.
        binding.miniPlayer.visibility = View.GONE
        if (miniPlayerFragment != null) {
            supportFragmentManager.beginTransaction()
                .hide(miniPlayerFragment!!)
                .commitAllowingStateLoss()
        }
    }

    override fun showMediaControls() {
        showPlaybackControls(animate = true)
    }

    /**
     * The !! throws if the controller's viewHelper has no event stream.
     */
    val eventStream: Observable<Any>
        get() = controller.viewHelper.getEvents()!!

    /**
     * The !! throws if the controller's viewHelper has no media browser.
     */
    val mediaBrowser: MediaBrowserCompat
        get() = controller.viewHelper.getMediaBrowser()!!

    override fun onArticleShared(topicKey: String, activityTitle: String) {
        val intent: Intent = SingleTopicActivity.createIntent(this, topicKey, activityTitle)
        startActivity(intent)
    }

    override fun onMediaBrowserConnected() {
        miniPlayerFragment?.onMediaControllerConnected()
    }

    fun showError(message: String) {
        SnackbarUtils.showErrorAnchored(binding.coordinatorLayout, binding.bnvMain, message)
    }

    override    fun getActivity(): Activity {
        return this
    }

    override fun onLoadingStarted() {
        findMyAccountFragment()?.onLoadingStarted()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.log("#onActivityResult reqCode=$requestCode, result=$resultCode")
        // Every result goes to the update manager, then the visible topic page, then the login
        // dialog helper, before the registration case is checked.
        controller.updateManager.onActivityResult(requestCode, resultCode)

        val currentTopic = findTopicFragment()
        currentTopic?.onActivityResult(requestCode, resultCode, intent)

        LoginDialogFragment.onActivityResult(
            supportFragmentManager, requestCode, resultCode, intent
        )
        // Request 2 is My Account's Register (RegisterEmailActivity): it ends on the account created
        // screen, as the sign-in screen's does.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // If the intent or the extra is missing, an empty email string is passed.
            AccountCreatedActivity.start(this, intent?.getStringExtra("registered_email_address").orEmpty())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        viewModel // get created

        setContentView(binding.root)
        // initViews uses the binding's views, so it must follow setContentView.
        initViews(savedInstanceState)
        setRecycledViewPool(createRecycledViewPool())
        controller.onCreate()

        // The bottom navigation is wired to the nav controller, then the intent's tab is chosen.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        val navController = navHostFragment.navController
        val bottomNavigationView = binding.bnvMain
        bottomNavigationView.setupWithNavController(navController)
        // Setting selectedItemId switches screens only once setupWithNavController has attached
        // its listener, so the tab is chosen last.
        handleInitialIntent(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.onDestroy()
        // Drops the activity's reference to the pool and the view holders it caches.
        setRecycledViewPool(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike the first launch, every new Intent re-selects a tab; extras without a tab flag
        // fall back to My News.
        val tabId: Int = tabIdFromExtras(intent.extras)
        binding.bnvMain.selectedItemId = tabId
        if (isNavigationIntent(intent)) {
            navigateToTab(tabId)
        }
    }

    override fun onRefresh() {
        controller.enableFeatures()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreMiniPlayer(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveMiniPlayer(outState)
    }

    override fun onStart() {
        super.onStart()
        controller.onStart()
    }

    override fun onStop() {
        super.onStop()
        controller.onStop()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Runs on every touch or key event the activity receives, so this call should stay cheap.
        controller.flushAnalytics()
    }

    @SuppressLint("CheckResult")
    private fun initViews(savedInstanceState: Bundle?) {
        val rootView = binding.root.rootView
        StatusBarInsets.observeTopInset(rootView)
            .subscribe();

        setupToolbar()
        setupListeners()
        addPodcastPlayer()
    }

    fun isPodcastsEnabled(): Boolean {
        return flavorConfig.isPodcastsEnabled()
    }

    private fun setupToolbar(){
        toolbarController.setup(
            appBarLayout = binding.ablMain,
            onSetSupportActionBar = { setSupportActionBar(it) },
            onSetDisplayShowTitleEnabled = { supportActionBar?.setDisplayShowTitleEnabled(false) }
        )
    }

    private fun handleInitialIntent(savedInstanceState: Bundle?) {
        // Only on a fresh start; after recreation the tab is not chosen again from the launch
        // Intent.
        if (savedInstanceState == null) {
            val tabId: Int = tabIdFromExtras(intent.extras)
            binding.bnvMain.selectedItemId = tabId
            if (isNavigationIntent(intent)) {
                navigateToTab(tabId)
            }
        }
    }

    private fun setupListeners() {
        binding.ablMain.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarOffset = offset
        })


        // The button is bound with SingleTopicActivity's helper. A lambda is passed so that the
        // topic page is looked up when needed rather than now.
        val margin = resources.getDimensionPixelSize(R.dimen.main_activity_new_article_button_bottom_margin)
        SingleTopicActivity
            .bindNewArticleButton(
                binding.includeMainTopicNewArticles.btnTopicNewArticles,
                { findTopicFragment() },
                margin
            )
    }

    private fun addPodcastPlayer() {
        if (!isPodcastsEnabled()) {
            Logger.log("Podcasts disabled")
            return
        }

        // After recreation the fragment manager already holds the player, so it is reused rather
        // than added a second time.
        miniPlayerFragment = supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer) as? PodcastMiniPlayerFragment
        if (miniPlayerFragment != null) {
            return
        }

        miniPlayerFragment = PodcastMiniPlayerFragment.newInstance()
        miniPlayerFragment?.let {
            // A plain commit is enough here because this runs from onCreate, before any state is
            // saved.
            supportFragmentManager.beginTransaction()
                .add(R.id.mcvPodcastsMiniPlayer, it)
                .commit()
        }
    }

    private fun showPlaybackControls(animate: Boolean) {
        Logger.log("showPlaybackControls")

        // Returning early keeps repeated calls from restarting the animation; a null player makes
        // the whole method do nothing.
        if (miniPlayerFragment?.isVisible == true) {
            return
        }

        miniPlayerFragment?.let {
            supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
            binding.miniPlayer.visibility = View.VISIBLE

            showView(binding.miniPlayer)

            if (animate) {
                // showView has just set alpha to 1, so it is set back to 0 for slideIn, which
                // receives the player's height in pixels.
                binding.miniPlayer.alpha = 0f

                val miniPlayerHeight: Int =
                    resources.getDimensionPixelSize(R.dimen.podcast_mini_player_height)
                ViewAnimations.slideIn(binding.miniPlayer, miniPlayerHeight)
            }
        }
    }

    private fun showView(view: View?) {
        view?.alpha = 1f
    }

    private fun navigateToTab(@IdRes tabId: Int) {
        val shareTracker = analyticsComponent.getShareTracker()
        // Only the three known tab ids report an event; any other id does nothing.
        when (tabId) {
            R.id.navigationBookmarks -> shareTracker.trackShareCancelled()
            R.id.navigationDiscover -> shareTracker.trackShareCompleted()
            R.id.navigationMyNews -> shareTracker.trackShareOpened()
            else -> {
            }
        }
    }

    /**
     * Builds a pool of recycled view holders limited per view format.
     */
    private fun createRecycledViewPool(): RecycledViewPool {

        val pool = RecycledViewPool()
        // Each view format's ordinal is used as the view type, so adapters must use the same
        // ordinals for these limits to apply.
        for (recycleLimit in ViewFormat.recycleLimits()) {
            pool.setMaxRecycledViews(
                recycleLimit.format.ordinal,
                recycleLimit.maxViews
            )
        }
        return pool
    }

    @IdRes
    private fun tabIdFromExtras(extras: Bundle?): Int {
        // My News is the default and also wins when ".my_news" is true. Otherwise ".discover"
        // takes precedence over ".bookmarks": extras with both flags true select Discover, and
        // null extras select My News.
        var tabId: Int = R.id.navigationMyNews
        if (extras != null && !extras.getBoolean(".my_news")) {
            if (extras.getBoolean(".discover")) {
                tabId = R.id.navigationDiscover
            } else if (extras.getBoolean(".bookmarks")) {
                tabId = R.id.navigationBookmarks
            }
        }
        return tabId
    }

    companion object {
    }
}
