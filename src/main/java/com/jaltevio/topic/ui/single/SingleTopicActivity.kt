/*
 * Shows a single topic, chosen by the key and title passed in the launching intent. onCreate
 * builds the screen, loads the topic through TopicRepository and, on success, applyTopic stores
 * it, rebuilds the options menu and places either a podcast list or a topic fragment. The toolbar
 * action toggles whether the topic is added. It first requires a login, and when the user is not
 * logged in it resumes through the login dialog's listener. The activity also owns the podcast
 * mini-player fragment, a MediaBrowserController driven by onCreate/onStart/onStop/onDestroy, and
 * a delayed add-topic discovery prompt scheduled once per onCreate.
 */
package com.jaltevio.topic.ui.single

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.domain.model.Topic
import com.jaltevio.topic.R
import io.reactivex.disposables.Disposable
import app.topic.teasers.TopicFragment
import io.reactivex.Completable
import io.reactivex.Single
import podcasts.Callbacks
import podcasts.PodcastListFragment
import app.welnelin.AddTopicFeature
import app.welnelin.FeatureDiscoveryController
import app.welnelin.FeatureDiscoveryException
import app.welnelin.FeatureDiscoveryView
import app.welnelin.FeatureId
import shortcuts.ShortcutPublisher
import presentation.LoginView
import config.FlavorConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import auth.AuthService
import eventbus.EventBus
import events.TopicEvent
import databinding.TopicDetailBinding
import host.TopicHost
import ui.DiscoveryPrompt
import app.android.SnackbarUtils
import app.android.ViewAnimations
import ui.isTablet
import ui.setupToolbar
import miniplayer.PodcastMiniPlayerFragment
import app.mediabrowser.MediaBrowserController
import app.mediabrowser.ActiveMediaBrowserController
import app.mediabrowser.ShallowMediaBrowserController
import topics.TopicRepository
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import sso.ApiError
import login.LoginDialogFragment
import logging.Logger
import ui.ErrorDisplay
import rx.DelayedRunner
import rx.RxUtil

class SingleTopicActivity : MediaBrowserActivity(), TopicHost, Callbacks, FeatureDiscoveryView {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var authNavigation: LoginView

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var featureDiscoveryManager: FeatureDiscoveryController

    /**
     * The lazy mode is unsynchronized, so the binding must be first touched on the main thread;
     * its first use is setContentView in onCreate.
     */
    private val binding: TopicDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        TopicDetailBinding.inflate(layoutInflater)
    }

    private var scrollOffset = 0 // Current vertical offset, as reported by the AppBarLayout
    private var topic: Topic? = null
    /**
     * Set either by showTopicFragment or, after recreation, by restoreFragment; while non-null,
     * applyTopic will not replace the fragment again.
     */
    private var currentFragment: Fragment? = null

    /**
     * Whether the topic is currently added by the user.
     */
    private var isAdded = false

    val topicFragment: TopicFragment?
        get() = currentFragment as? TopicFragment

    /**
     * Assigned in onCreate before any lifecycle callback touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaBrowserController: MediaBrowserController
    private var miniPlayerFragment: PodcastMiniPlayerFragment? = null

    /**
     * Holds the pending add-topic prompt so a reschedule or onStop can cancel it.
     */
    private var debounceSubscription: Disposable? = null

    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Remembers the menu item from a click made while logged out, so the login success callback
     * can finish the same toggle.
     */
    private var pendingMenuItem: MenuItem? = null

    /**
     * The discovery prompt is never offered on tablets.
     */
    override fun canShow() = !isTablet(resources)

    /**
     * Looks up the view of the add/remove toolbar action; it is only present once the menu has
     * been inflated, which needs a loaded topic. Returns whatever DiscoveryPrompt.show reports, or
     * logs a warning and returns false when the view is missing or the activity is finishing.
     */
    override val isShowing: Boolean get() {
        val menuItem = findViewById<View>(R.id.action_add_remove_topic)
        return if (menuItem != null && !isFinishing) {
            DiscoveryPrompt.show(this, menuItem)
        } else {
            Logger.w(FeatureDiscoveryException("Could not find menu item view"), "Discovery prompt not shown")
            false
        }
    }

    public override fun getRecycledViewPool(): RecyclerView.RecycledViewPool? = recycledViewPool

    private val isPodcastsEnabled: Boolean
        get() = flavorConfig.isPodcastsEnabled()

    override fun onPlaybackStarted() = showPlaybackControls(true)

    override fun onPlaybackRestored() = showPlaybackControls(false)

    override fun hidePlaybackControls() {
        Logger.debug("hidePlaybackControls")
        binding.mcvPodcastsMiniPlayer.visibility = View.GONE
        miniPlayerFragment?.also { supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss() }
    }

    override fun getActivity(): Activity = this

    override fun mediaBrowserEvents() = mediaBrowserController.getEvents()

    /**
     * The non-null assertion throws if the controller has no browser, for example before create()
     * or with a controller that does not hold one.
     */
    override fun getMediaBrowser(): MediaBrowserCompat = mediaBrowserController.getMediaBrowser()!!

    /**
     * Also cancels a discovery prompt that has not fired yet; onStart does not reschedule it, only
     * onCreate does.
     */
    override fun onStop() {
        super.onStop()
        mediaBrowserController.stop()
        RxUtil.dispose(debounceSubscription)
    }

    /**
     * Passes true, unlike the refresh in onCreate which passes false; nothing happens until a
     * topic has loaded.
     */
    public override fun onRefresh() {
        topic?.also {
            topicRepository.refreshTopic(it.key, true)
        }
    }

    override fun refreshMiniPlayer() {
        miniPlayerFragment?.onMediaControllerConnected()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        saveMiniPlayerState(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreMiniPlayer(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mediaBrowserController.start()
    }

    /**
     * The controller is torn down before the superclass runs its own destruction.
     */
    override fun onDestroy() {
        mediaBrowserController.destroy()
        super.onDestroy()
    }

    /**
     * The app bar offset is zero when fully expanded and negative as it collapses; with an offset
     * of -40 the button is shifted down by 80 pixels, and with 0 it sits at its layout position.
     */
    override fun showNewArticlesButton(topicKey: String) {
        // Offset the button to account for the current app bar offset.
        if (scrollOffset < 0) {
            binding.includeTopicNewArticles.btnTopicNewArticles.translationY = (-scrollOffset * 2f)
        } else {
            binding.includeTopicNewArticles.btnTopicNewArticles.translationY = 0f
        }

        ViewAnimations.scaleIn(binding.includeTopicNewArticles.btnTopicNewArticles)
    }

    override fun showMessage(message: String) {
        SnackbarUtils.show(binding.clTopicDetail, message)
    }

    override fun showErrorMessage(message: String) {
        SnackbarUtils.showError(binding.clTopicDetail, message)
    }

    override fun showUndoMessage(message: String, dismissBtnMessage: String, undoClickListener: View.OnClickListener) {
        SnackbarUtils.showWithAction(binding.clTopicDetail, null, message, dismissBtnMessage, undoClickListener)
    }

    override fun hideNewArticlesButton(topicKey: String) {
        ViewAnimations.scaleOut(binding.includeTopicNewArticles.btnTopicNewArticles)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        analytics.getEventTracker().flush()
    }

    /**
     * Flips the flag and keeps the cached topic in step with it; a null topic stays null.
     */
    private fun toggleAddedState() {
        isAdded = !isAdded
        topic = topic?.copy(isAdded = isAdded)
    }

    private fun getCompletableSchedulers() = schedulerProvider.completableSchedulers()

    private fun <T : Any> getSingleSchedulers() = schedulerProvider.singleSchedulers<T>()

    private fun getTopicBundle() =
        AddTopicFeature.createBundle(topic)

    private fun createTopicFragment(topic: Topic): Fragment =
        if (topic.isPodcast) {
            PodcastListFragment.newInstance(topic.key)
        } else {
            TopicFragment.newInstance(topic.key)
        }

    /**
     * With podcasts disabled a ShallowMediaBrowserController is used, so the lifecycle calls
     * elsewhere need no podcast checks.
     */
    private fun createMediaBrowserController(): MediaBrowserController =
        if (isPodcastsEnabled) ActiveMediaBrowserController(this) else ShallowMediaBrowserController()

    /**
     * Finds the fragment that showTopicFragment added under the same tag before recreation, which
     * leaves currentFragment null if none exists.
     */
    private fun restoreFragment(topicKey: String) {
        currentFragment = supportFragmentManager.findFragmentByTag(fragmentTag(topicKey))
    }

    /**
     * For the key "world" the tag is "SingleTopicActivity_world", so each topic key gets its own
     * tag.
     */
    private fun fragmentTag(topicKey: String) =
        "${TAG}_$topicKey"

    private fun isTopicLinkIntent(intent: Intent): Boolean =
        ShortcutPublisher.isShortcutIntent(intent)

    /**
     * subscribeTopicUpdate runs in doOnSuccess before the scheduler transformer is applied. A
     * success goes to showLoaded and a failure is logged and shown as a snackbar.
     */
    private fun loadTopic(topicKey: String) {
        addDisposable(
            topicRepository.getTopic(topicKey)
                .doOnSuccess(::subscribeTopicUpdate)
                .compose(getSingleSchedulers())
                .subscribe(::showLoaded, ::showError)
        )
    }

    private fun openAddTopic() {
        featureDiscoveryManager.showFeature(this, FeatureId.ADD_TOPIC.id, getTopicBundle())
    }

    /**
     * Any earlier pending prompt is disposed first, so at most one delayed openAddTopic is
     * outstanding; it fires after 1000 ms unless onStop cancels it.
     */
    private fun scheduleAddTopicPrompt() {
        RxUtil.dispose(debounceSubscription)
        debounceSubscription = RxUtil.delay(::onAddTopicDebounced, 1000L, TimeUnit.MILLISECONDS)
    }

    private fun onAddTopicDebounced(o: Any) {
        openAddTopic()
    }

    private fun createNotifyTopicSelected(): Completable =
        Completable.fromAction { EventBus.instance().post(TopicEvent.topicSelected()) }

    private fun showView(view: View) {
        view.alpha = 1.0f
    }

    /**
     * Only makes the container visible again; the fragment's own shown or hidden state is left as
     * the fragment manager restored it.
     */
    private fun restoreMiniPlayer(bundle: Bundle?) {
        if (bundle?.getBoolean(KEY_MINI_PLAYER, false) == true) {
            binding.mcvPodcastsMiniPlayer.visibility = View.VISIBLE
        }
    }

    /**
     * Stores true only when the mini-player fragment exists and is visible; a missing fragment
     * saves false.
     */
    private fun saveMiniPlayerState(bundle: Bundle) =
        bundle.putBoolean(KEY_MINI_PLAYER, miniPlayerFragment?.isVisible == true)

    private fun setupNewArticleButton() {
        binding.ablTopicDetail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.single_topic_new_article_button_bottom_margin)
        bindNewArticleButton(binding.includeTopicNewArticles.btnTopicNewArticles, { topicFragment }, bottomMargin)
    }

    /**
     * Keeps the latest app bar offset for showNewArticlesButton to read later.
     */
    private fun onAppBarOffsetChanged(layout: AppBarLayout, offset: Int) {
        scrollOffset = offset
    }

    /**
     * Reuses a mini-player fragment already restored into the container, so recreation does not
     * add a second one.
     */
    private fun addPodcastsMiniPlayer() {
        if (!isPodcastsEnabled) {
            Logger.debug("Podcasts disabled")
            return
        }
        miniPlayerFragment = supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer) as? PodcastMiniPlayerFragment
        if (miniPlayerFragment != null) {
            return
        }
        val fragment = PodcastMiniPlayerFragment.newInstance()
        miniPlayerFragment = fragment
        fragment?.also {
            supportFragmentManager.beginTransaction().add(R.id.mcvPodcastsMiniPlayer, it).commit()
        }
    }

    /**
     * The tag ties the fragment to the topic key for restoreFragment; replace removes whatever
     * fragment was in the container.
     */
    private fun showTopicFragment(topic: Topic) {
        val fragment = createTopicFragment(topic)
        fragment.userVisibleHint = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.flTopicDetail, fragment, fragmentTag(topic.key))
            .commit()

        currentFragment = fragment
    }

    /**
     * Does nothing if the mini-player is already visible or was never created (podcasts disabled).
     * The bottom margin set here comes from the new-article button dimension.
     */
    private fun showPlaybackControls(animate: Boolean) {
        Logger.debug("showPlaybackControls")

        if (miniPlayerFragment?.isVisible == true) {
            return
        }
        miniPlayerFragment?.also {
            supportFragmentManager.beginTransaction()
                .show(it)
                .commitAllowingStateLoss()

            val lp = binding.mcvPodcastsMiniPlayer.layoutParams as CoordinatorLayout.LayoutParams
            lp.bottomMargin = resources.getDimensionPixelSize(R.dimen.topic_detail_activity_new_article_button_bottom_margin)
            binding.mcvPodcastsMiniPlayer.visibility = View.VISIBLE
            showView(binding.mcvPodcastsMiniPlayer)

            // showView has just set alpha to 1, so an animated show resets it to 0 before sliding
            // the player in by its height; without animation it appears at full opacity.
            if (animate) {
                binding.mcvPodcastsMiniPlayer.alpha = 0.0f

                val playerHeight = resources.getDimensionPixelSize(R.dimen.podcast_mini_player_height)
                ViewAnimations.slideIn(binding.mcvPodcastsMiniPlayer, playerHeight)
            }
        }
    }

    private fun showError(t: Throwable) {
        Logger.e(t)
        val errorMessage = getString(R.string.snackbar_topic_loading_error)
        showErrorMessage(errorMessage)
    }

    private fun showTopicSnackbar() {
        val messageT = if (isAdded) R.string.snackbar_topic_added else R.string.snackbar_topic_removed
        val message = getString(messageT)
        showMessage(message)
    }

    /**
     * Only passes the topic key extra, which may be null, to the share tracker; the topic itself
     * is loaded by loadTopic.
     */
    private fun loadTopicFromIntent() =
        analytics.getShareTracker().trackShareTarget(intent.getStringExtra(INTENT_EXTRA_TOPIC_KEY))

    private fun subscribeTopicUpdate(topic: Topic) {
        DelayedRunner.runAction(rxSubscription, schedulerProvider) {
            analytics.getEventTracker().trackCustomEvent(topic.key, topic.name)
        }
    }

    /**
     * isAdded is read when the chain runs, not when it is built. The repository is then set to
     * that value and a topic-selected event is posted only after the repository completes.
     */
    private fun buildAddTopicFlow(): Completable =
        Single.fromCallable(::isTopicAddedValue)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .flatMapCompletable(::selectTopicInRepository)
            .andThen(createNotifyTopicSelected())

    private fun isTopicAddedValue() = isAdded

    private fun selectTopicInRepository(isSelected: Boolean) =
        topicRepository.setTopicSelected(topic!!.key, isSelected)

    /**
     * Returns false when no topic has been loaded.
     */
    fun isTopicAddedStateChanged(): Boolean =
        topic?.let { it.isAdded != isAdded } ?: false

    private fun onSelectionStarted(d: Disposable) {
        toggleAddedState()
    }

    private fun onSelectionComplete(item: MenuItem?) {
        showTopicSnackbar()
        postMenuIconUpdate(item)
    }

    // Updates the icon once the current layout pass has finished
    private fun postMenuIconUpdate(item: MenuItem?) {
        mainHandler.post { runMenuIconUpdate(item) }
    }

    private fun runMenuIconUpdate(item: MenuItem?) {
        updateMenuIcon(item)
    }

    private fun showLoaded(topic: Topic) {
        applyTopic(topic)
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu, which skipped inflation while topic was
     * null, inflate the add/remove action with the loaded state.
     */
    private fun applyTopic(t: Topic) {
        topic = t
        isAdded = t.isAdded
        invalidateOptionsMenu()
        if (currentFragment == null) {
            showTopicFragment(t)
        }
    }

    fun updateMenuIcon(item: MenuItem?) {
        item?.setIcon(if (isAdded) R.drawable.ic_topic_added else R.drawable.ic_add_topic)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        topicFragment?.also { fragment -> fragment.onActivityResult(requestCode, resultCode, data) }

        LoginDialogFragment.onActivityResult(supportFragmentManager, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val intent = intent
        // Missing extras become empty strings, so an intent without a key still loads and
        // refreshes using an empty key.
        val activityTitle = intent.getStringExtra(INTENT_EXTRA_ACTIVITY_TITLE) ?: ""
        val topicKey = intent.getStringExtra(INTENT_EXTRA_TOPIC_KEY) ?: ""

        setupToolbar(binding.tbTopicDetail, schedulerProvider, this, findViewById<View>(android.R.id.content), activityTitle)

        setupNewArticleButton()

        addPodcastsMiniPlayer()

        // Created here and not in a field initializer because the choice depends on the injected
        // flavorConfig.
        mediaBrowserController = createMediaBrowserController()
        mediaBrowserController.create()

        loadTopic(topicKey)
        // Asks for a refresh in addition to the single load above, with the flag set to false.
        topicRepository.refreshTopic(topicKey, false)

        // Registered on every onCreate because the anonymous listener is not restored with a
        // recreated LoginDialogFragment. A recreated one attached during super.onCreate, before
        // this listener, so it gets the listener here; each later attach sets it again.
        supportFragmentManager.addFragmentOnAttachListener(::onFragmentAttached)
        supportFragmentManager.fragments.forEach(::attachSsoListener)

        // On a fresh start only a shortcut intent is tracked; after recreation the existing
        // fragment is reattached instead of loading a new one.
        if (savedInstanceState == null) {
            if (isTopicLinkIntent(intent)) {
                loadTopicFromIntent()
            }
        } else {
            restoreFragment(topicKey)
        }

        // Runs on every onCreate, including recreations, so each recreation starts a new
        // one-second wait.
        scheduleAddTopicPrompt()
    }

    private fun onFragmentAttached(manager: FragmentManager, fragment: Fragment) =
        attachSsoListener(fragment)

    /**
     * Only LoginDialogFragment instances get the listener; any other fragment is ignored.
     */
    private fun attachSsoListener(fragment: Fragment) {
        if (fragment is LoginDialogFragment) {
            fragment.setListener(object : LoginDialogFragment.Listener {
                override fun onError(ssoError: ApiError) {
                    val rootView = findViewById<View>(android.R.id.content).rootView
                    ErrorDisplay.showError(ssoError, rootView, this@SingleTopicActivity)
                }

                // After a successful login the toggle is retried with the item saved by
                // handleAddRemoveTopic. That call now takes the logged-in branch.
                override fun onSuccess(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoEvent.SsoOrigin) =
                    handleAddRemoveTopic(pendingMenuItem)
            })
        }
    }

    /**
     * When logged in, subscribing flips isAdded at once; success shows the added/removed snackbar
     * and updates the icon, while an error flips it back. Example: isAdded false becomes true,
     * setTopicSelected(key, true) runs, and on failure isAdded returns to false.
     */
    private fun handleAddRemoveTopic(item: MenuItem?) {
        if (ssoRepository.isLoggedIn()) {
            addDisposable(
                buildAddTopicFlow()
                    .compose(getCompletableSchedulers())
                    .doOnSubscribe(::onSelectionStarted)
                    .subscribe({ onSelectionComplete(item) }, { toggleAddedState() })
            )
        } else {
            // Logged out: nothing changes yet; the login flow is opened and the item is kept for
            // the success callback.
            pendingMenuItem = item
            authNavigation.openSocialProvider(SsoEvent.SsoOrigin.Topics, supportFragmentManager)
        }
    }

    /**
     * Returning true with no items still produces an empty menu until a topic has loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (topic == null) {
            return true
        }

        menuInflater.inflate(R.menu.menu_topic_detail, menu)
        updateMenuIcon(menu.findItem(R.id.action_add_remove_topic))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_remove_topic) {
            handleAddRemoveTopic(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * RESULT_CANCELED is set only when isTopicAddedStateChanged returns false; the slide animation
     * is applied afterwards.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (!isTopicAddedStateChanged()) {
            // Report cancellation when the added state did not change
            setResult(Activity.RESULT_CANCELED)
        }

        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isTopicLinkIntent(intent)) {
            loadTopicFromIntent()
        }
    }

    companion object {

        private val TAG = SingleTopicActivity::class.java.simpleName
        private const val INTENT_EXTRA_TOPIC_KEY = "topic_key"
        private const val INTENT_EXTRA_ACTIVITY_TITLE = "activity_title"

        private const val KEY_MINI_PLAYER = "mini_player"

        /**
         * Builds the intent that onCreate reads back under the same two extra keys.
         */
        fun createIntent(context: Context, topicKey: String, activityTitle: String): Intent {
            val intent = Intent(context, SingleTopicActivity::class.java)
            intent.putExtra(INTENT_EXTRA_TOPIC_KEY, topicKey)
            intent.putExtra(INTENT_EXTRA_ACTIVITY_TITLE, activityTitle)
            return intent
        }

        /**
         * The supplier is called on each click, so the button reloads whatever topic fragment is
         * current at that time, and does nothing if there is none.
         */
        fun bindNewArticleButton(btnTopicNewArticles: Button, currentTopicFragment: () -> TopicFragment?, bottomMargin: Int) {
            btnTopicNewArticles.setOnClickListener {
                currentTopicFragment()?.reload()
            }

            // The cast throws if the button's parent is not a CoordinatorLayout.
            val lp = btnTopicNewArticles.layoutParams as CoordinatorLayout.LayoutParams
            lp.bottomMargin = bottomMargin
        }
    }
}
