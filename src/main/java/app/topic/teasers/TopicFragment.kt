/*
 * Shows one topic's teaser list in a grid RecyclerView and serves as the view for a TopicPresenter
 * that it builds in onViewCreated. The presenter pushes lists and changes through setItems and the
 * notify methods. The fragment hands them to a TeaserAdapterHelperDelegate, which sits inside
 * FadeInAdapter and SlideInAdapter. Adapter clicks go into clicksSubject and come back out,
 * filtered and mapped, through teaserClicks. Scroll state is shared through the activity-scoped
 * TopicsStateViewModel, which is saved in onStop and applied once in setItems, and through
 * scrollPosition, which topic clicks and activity results set. Build the fragment with newInstance
 * so that onCreate can read its topic key; binding is only usable between onCreateView and
 * onDestroyView.
 */
package app.topic.teasers

import presentation.LoginView
import presentation.PermissionCallbacks
import model.TeaserAdapterClick
import model.TeaserEvent as TeaserClickEvent
import model.TeaserItem
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bristolpost.R
import taptag.TapTagProcessor
import databinding.TopicFragmentBinding
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.topic.ui.pager.TopicsPagerViewModel
import com.jaltevio.topic.ui.single.SingleTopicActivity
import schedulers.SchedulerProvider
import host.TopicHost
import adapters.FadeInAdapter
import adapters.SlideInAdapter
import logging.Logger
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.launch
import bookmarks.BookmarksRepository
import sso.SsoEvent.SsoOrigin
import app.android.SnackbarUtils
import state.TopicsStateViewModel
import config.DeviceConfig
import timeformat.TimeFormatter
import adapters.TeaserAdapterHelperDelegate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import analytics.AppComponent
import config.FlavorConfig
import remoteconfig.RemoteConfig
import topics.TopicRepository
import auth.AuthService
import app.comments.ArticleCommentsLoader
import imageratio.ImageRatioResolver
import network.NetworkChecker
import article.ArticleRepository
import tracking.ScrollPercentageListener
import io.reactivex.subjects.PublishSubject
import adapters.BaseTeaserAdapter
import adapters.TeaserAdapterDelegate
import adapters.TeaserCallbacks

/**
 * newInstance writes the first two keys and onCreate reads them. onSaveInstanceState writes the
 * third and setupPresenter reads it. The fourth is an Intent extra that onActivityResult reads.
 */
private const val TOPIC_KEY = "TOPIC_KEY"
private const val TOPIC_FIRST_TOPIC = "IS_FIRST_TOPIC"
private const val TOPIC_NEW_ARTICLES_BUTTON_VISIBLE = "isNewArticlesButtonVisible"
private const val SCROLL_POSITION_FROM_ARTICLE_DETAIL = "scrollPositionFromArticleDetail"

class TopicFragment : TopicFragmentBase(), TopicView {

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var analyticsModule: AppComponent

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var deviceConfig: DeviceConfig

    @Inject
    lateinit var teaserListAdvertController: TeaserAdvertController

    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var authNavigation: LoginView

    @Inject
    lateinit var commentsCountInteractor: ArticleCommentsLoader

    @Inject
    lateinit var timeFormatter: TimeFormatter

    /**
     * This field is not injected; setupAdapter assigns it a new BaseTeaserAdapter each time the
     * view is created.
     */
    lateinit var teaserAdapterDelegate: TeaserAdapterDelegate

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var tapTagProcessor: TapTagProcessor

    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var bookmarksRepository: BookmarksRepository

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var imageRatioResolver: ImageRatioResolver

    @Inject
    lateinit var topicNavigation: PermissionCallbacks

    /**
     * These lazy resource reads need an attached context, and the first value read is kept for the
     * life of this fragment instance.
     */
    private val largeSpanSize: Int by lazy {
        resources.getInteger(R.integer.teaser_list_span_size_large_teaser)
    }

    private val smallSpanSize: Int by lazy {
        resources.getInteger(R.integer.teaser_list_span_size_small_teaser)
    }

    private val spanCount by lazy { resources.getInteger(R.integer.teaser_list_span_count) }

    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Scoped to the parent fragment. requireParentFragment throws when there is none, so both
     * places that use it check parentFragment first.
     */
    private val pagerViewModel: TopicsPagerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    lateinit var topicKey: String

    /**
     * Null before onCreateView and after onDestroyView; the binding getter throws a
     * NullPointerException if it is read in those windows.
     */
    private var _binding: TopicFragmentBinding? = null
    private val binding: TopicFragmentBinding
        get() {
            return _binding!!
        }

    /**
     * Runs the delayed setRefreshing updates. onDestroyView clears its queue so that none of them
     * reads a null binding.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * A mapped list position to bring into view on the next setItems. onTopicClicked or
     * onActivityResult sets it, and setItems clears it after use.
     */
    private var scrollPosition: Int? = null

    private var presenter: TopicPresenter? = null

    private val clicksSubject: PublishSubject<TeaserAdapterClick> = PublishSubject.create()

    private lateinit var teaserListAdapter: TeaserAdapterHelperDelegate

    private var isFirstTopic: Boolean = false

    /**
     * Activity-scoped and keyed by topicKey, so scroll positions and the new-articles flag outlive
     * this fragment's view and are shared between topic pages.
     */
    private val viewModel: TopicsStateViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // A missing argument becomes an empty topic key instead of null.
        topicKey = arguments?.getString(TOPIC_KEY).orEmpty()
        isFirstTopic = arguments?.getBoolean(TOPIC_FIRST_TOPIC, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = TopicFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        Logger.d("[$topicKey] #onDestroyView")
        // The listener has to be removed before _binding is cleared, because removeScrollListener
        // reads binding.
        scrollPercentageListener?.also { this.removeScrollListener(it) }
        scrollPercentageListener = null
        binding.rvTopicFragment.clearOnScrollListeners()
        binding.rvTopicFragment.layoutManager = null
        binding.rvTopicFragment.adapter = null
        // Drops pending setRefreshing posts that would otherwise run after the binding becomes
        // null.
        uiHandler.removeCallbacksAndMessages(null)
        presenter?.onDetach()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("Lifecycle [$topicKey] #onViewCreated")
        val activity: Activity? = activity
        // When there is no activity, or it is finishing, nothing is set up, and isReady stays
        // false because teaserListAdapter is never initialized.
        if (isActivityGone(activity)) return
        // Runs before setupPresenter so that teaserListAdapter exists by the time the presenter is
        // attached, since isReady, getItems and setItems depend on it.
        setupRecyclerView(activity!!)
        setupPresenter(savedInstanceState)
        // Kept in a field so that getScrollPercentage can read it and onDestroyView can remove it.
        scrollPercentageListener = TeaserScrollListener(binding.rvTopicFragment).apply {
            this@TopicFragment.addScrollListener(this)
        }

        // Another page emits its key from showBookmarkedSnackBar. Every page with a different key
        // then rebinds all its rows; for example, a bookmark on page A makes page B refresh while
        // A ignores its own key. flowWithLifecycle collects only while the view lifecycle is at
        // least STARTED.
        if(parentFragment != null) {
            lifecycleScope.launch {
                pagerViewModel.scrolledTopicKey.asSharedFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect { currentKey ->
                        if (topicKey != currentKey) { teaserListAdapter.notifyDataSetChanged() }
                }
            }
        }
    }

    private var scrollPercentageListener: ScrollPercentageListener? = null

    /**
     * Ignores null and reads binding, so it can only be called while the view exists; the same
     * applies to addScrollListener.
     */
    fun removeScrollListener(listener: RecyclerView.OnScrollListener?) {
        if (listener != null) {
            binding.rvTopicFragment.removeOnScrollListener(listener)
        }
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener?) {
        if (listener != null) {
            binding.rvTopicFragment.addOnScrollListener(listener)
        }
    }

    /**
     * The presenter gets every injected collaborator plus this topic's key and first-topic flag,
     * and is attached straight away.
     */
    private fun setupPresenter(savedInstanceState: Bundle?) {
        presenter = TopicPresenter(
            this,
            topicKey,
            schedulerProvider,
            ssoRepository,
            analyticsModule,
            teaserListAdvertController,
            tapTagProcessor,
            networkChecker,
            bookmarksRepository,
            flavorConfig,
            deviceConfig,
            topicRepository,
            articleRepository,
            remoteConfig,
            commentsCountInteractor,
            isFirstTopic
        ).apply {
            onAttach()
        }
        // A saved state wins over the state kept for the topic
        presenter?.setRefreshing(
            savedInstanceState?.getBoolean(TOPIC_NEW_ARTICLES_BUTTON_VISIBLE)
                ?: viewModel.isNewArticlesButtonVisible(topicKey)
        )
    }

    /**
     * Spanned positions take the width the adapter reports for their item, and every other row
     * takes one column. With a span count of 4, an item sized 4 fills a row, while unspanned items
     * sit four to a row.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Once the activity is gone it returns 1 without touching the adapter.
            if (isActivityGone(activity)) return 1
            return if (teaserListAdapter.isSpanned(position)) {
                val item = teaserListAdapter.getItemAt(position)
                teaserListAdapter.getSpanSize(item)
            } else {
                1
            }
        }
    }
    /**
     * onItemsLoaded attaches this listener. It reports a scroll to the top to the presenter
     * through onStop.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
            if (isActivityGone(activity)) {
                recyclerView.removeOnScrollListener(this)
                return
            }
            // Counting SETTLING as well as IDLE means a fling toward the top is reported before it
            // stops. With a first visible position of 1, isScrolledToTop is true and the listener
            // fires.
            val finalScrollState = scrollState == RecyclerView.SCROLL_STATE_SETTLING ||
                scrollState == RecyclerView.SCROLL_STATE_IDLE
            if (finalScrollState && isScrolledToTop()) {
                // Only the first stop at the top of the list is reported
                recyclerView.removeOnScrollListener(this)
                presenter?.onStop()
            }
        }

    }

    /**
     * The activity must implement TopicHost, or the cast throws. When the host supplies a pool,
     * recycleChildrenOnDetach returns the children to that shared pool when the layout manager
     * detaches.
     */
    private fun setupRecyclerView(activity: Activity) {
        setupAdapter()
        val layoutManager = createLayoutManager(activity)
        binding.rvTopicFragment.layoutManager = layoutManager
        (activity as TopicHost).getRecycledViewPool()?.also {
            binding.rvTopicFragment.setRecycledViewPool(it)
            layoutManager.recycleChildrenOnDetach = true
        }
        // The plain refresh forwards to the activity at once, while the delayed one waits two
        // seconds through the presenter.
        binding.swipeRefresh.setOnRefreshListener { onSwipeRefresh() }
        binding.swipeRefreshDelayed.setOnRefreshListener { onSwipeRefreshDelayed() }
    }

    /**
     * The chain runs BaseTeaserAdapter, then the helper, then the two decorators. The
     * teaserListAdapter field holds the helper, not the outermost adapter, so every submit and
     * notify call goes to the helper.
     */
    private fun setupAdapter() {
        teaserAdapterDelegate = BaseTeaserAdapter(createTeaserCallbacks(), imageRatioResolver)

        val teaserListAdapter = TeaserAdapterHelperDelegate(teaserAdapterDelegate, clicksSubject).also {
            this@TopicFragment.teaserListAdapter = it
        }
        val adapter = decorateAdapter(teaserListAdapter)
        binding.rvTopicFragment.adapter = adapter
    }

    /**
     * The grid has spanCount columns, and spanSizeLookup decides each row's width.
     */
    private fun createLayoutManager(activity: Activity) = GridLayoutManager(activity, spanCount).apply {
        setSpanSizeLookup(spanSizeLookup)
    }

    /**
     * Each getter is evaluated when the adapter calls it, and isLandscape reads the current
     * orientation on every invocation. Comments show only when the flavor enables commenting and
     * the remote flag enable_teaser_comments is true.
     */
    private fun createTeaserCallbacks(): TeaserCallbacks {
        return object : TeaserCallbacks {
            override fun showAppLinkClick(): Boolean {
                return flavorConfig.isBookmarksEnabled()
            }

            override fun showComments(): Boolean {
                return flavorConfig.isCommentingEnabled() && remoteConfig.getBoolean("enable_teaser_comments")
            }

            override val widthSpanSizeFeaturedImage: Int
                get() = largeSpanSize
            override val widthSpanSizeImage: Int
                get() = smallSpanSize
            override val spanCount: Int
                get() = this@TopicFragment.spanCount
            override val isTablet: Boolean
                get() = this@TopicFragment.isTablet
            override val isLandscape: () -> Boolean
                get() = { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }

            override val timeFormat: (Long) -> String
                get() = { timeFormatter.getTeaserDate(it) }
        }
    }

    private fun onSwipeRefresh() {
        // The activity must implement SwipeRefreshLayout.OnRefreshListener, or the cast throws.
        if (isActivityGone(activity)) return
        (activity as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun onSwipeRefreshDelayed() {
        if (isActivityGone(activity)) return
        // onSwipeRefresh checks the activity again when the two-second delay ends.
        presenter?.scheduleDelayed(2L, TimeUnit.SECONDS) { onSwipeRefresh() }
    }

    /**
     * Treats a finishing activity the same as a missing one.
     */
    private fun isActivityGone(activity: Activity?) = activity == null || activity.isFinishing

    override fun onResume() {
        super.onResume()
        Logger.d("[$topicKey] #onResume")
        // The presenter starts in onResume, not onStart, and pauses in onPause.
        presenter?.onStart()
    }

    override fun onStart() {
        super.onStart()
        Logger.d("[$topicKey] #onStart")
    }

    /**
     * Shows the host's new-articles button for this topic and re-arms scrollListener. The listener
     * is removed first because RecyclerView would otherwise hold it twice and call it twice.
     */
    override fun onItemsLoaded() {
        val activity = activity
        if (isActivityGone(activity)) return
        (activity as TopicHost?)?.showNewArticlesButton(topicKey)
        val rv = binding.rvTopicFragment
        rv.removeOnScrollListener(scrollListener)
        rv.addOnScrollListener(scrollListener)
    }

    override fun showLoadingView() {
        Logger.d("[$topicKey] #showLoadingView")
        // The delayed-refresh view shows child 0 for loading, 1 for no network and 2 for an
        // unknown error, while swipeRefresh is hidden; showContentView sets -1 and shows
        // swipeRefresh.
        binding.swipeRefreshDelayed.displayedChild = 0
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun showContentView() {
        binding.swipeRefreshDelayed.displayedChild = -1
        binding.swipeRefresh.visibility = View.VISIBLE
    }

    override fun onPause() {
        Logger.d("[$topicKey] #onPause")
        presenter?.onPause()
        super.onPause()
    }

    /**
     * Stores the first visible position for this topic so that a later setItems can scroll back to
     * it once.
     */
    override fun onStop() {
        Logger.d("[$topicKey] #onStop")
        // Save scroll position
        viewModel.setTopicScrollPosition(topicKey, findFirstVisiblePosition())
        super.onStop()
    }

    /**
     * @return -1 if not found.
     */
    private fun findFirstVisiblePosition(): Int {
        // Reads _binding instead of binding, so it returns -1 instead of throwing when no view
        // exists.
        val layoutManager = _binding?.rvTopicFragment?.layoutManager
        val gridLayoutManager: GridLayoutManager? = layoutManager as? GridLayoutManager
        return if (gridLayoutManager == null) -1 else gridLayoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Throws IllegalArgumentException for rows that are not articles. Because mapClickEvent calls
     * this, the error reaches the teaserClicks stream.
     */
    private fun getArticleAt(clickedPosition: Int): ArticleUi = (teaserListAdapter.getItemAt(clickedPosition) as? TeaserItem.ArticleItem)
                ?.article
                ?: throw IllegalArgumentException("Position $clickedPosition is not an article")

    /**
     * True when the first visible position is 0, 1 or -1 (no grid layout manager); 2 or more gives
     * false.
     */
    override fun isScrolledToTop() = findFirstVisiblePosition() <= 1

    /**
     * Returns 0 when there is no TeaserScrollListener.
     */
    override fun getScrollPercentage(): Int = scrollPercentageListener?.percentage ?: 0

    /**
     * All three conditions must hold, and teaserListAdapter is only initialized once setupAdapter
     * has run.
     */
    override fun isReady(): Boolean =
        ::teaserListAdapter.isInitialized && !isActivityGone(activity) && _binding != null

    /**
     * Throws UninitializedPropertyAccessException before setupAdapter, so callers should check
     * isReady first.
     */
    override fun getItems(): List<TeaserItem> = teaserListAdapter.currentList

    fun getScrollPositionStore(): TopicsStateViewModel = viewModel

    fun reload() {
        presenter?.onRefreshRequested()
    }

    /**
     * Nothing is shown while the delayed-refresh view is refreshing. Otherwise the text depends on
     * whether the network is available.
     */
    override fun showLoadingErrorSnackBar() {
        if (isActivityGone(activity)) return
        if (binding.swipeRefreshDelayed.isRefreshing) return

        val snackbarText = if (networkChecker.isNetworkAvailable()) {
            getString(R.string.snackbar_topic_loading_error)
        } else {
            getString(R.string.offline_text)
        }
        (activity as TopicHost).showMessage(snackbarText)
    }

    override fun showNoNetworkView() {
        Logger.d("[$topicKey] #showNoNetworkView")
        binding.swipeRefreshDelayed.displayedChild = 1
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun showUnknownErrorView() {
        Logger.d("[$topicKey] #showUnknownErrorView")
        binding.swipeRefreshDelayed.displayedChild = 2
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun onTopicNotLoaded() {
        val activity = activity
        if (isActivityGone(activity)) return
        (activity as TopicHost).hideNewArticlesButton(topicKey)
    }

    /**
     * Saves the presenter's refresh state under the key that setupPresenter prefers over the view
     * model value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TOPIC_NEW_ARTICLES_BUTTON_VISIBLE, presenter?.isRefreshingState() ?: false)
    }

    override fun setRefreshing(visibility: Boolean) {
        // Applied 50 ms later. binding is read only when the callback runs, and onDestroyView
        // removes pending callbacks.
        uiHandler.postDelayed({ binding.swipeRefresh.isRefreshing = visibility }, 50)
    }

    override fun setItems(items: List<TeaserItem>) {
        Logger.d("[$topicKey] #setItems: ${items.size}")
        val teaserListAdapter = this.teaserListAdapter
        teaserListAdapter.submitList(items)
        // The stored position is applied at once and then cleared, so later list updates do not
        // jump back to it.
        viewModel.getTopicScrollPosition(topicKey)?.also { selectedPosition ->
            Logger.d("[$topicKey] #restoring topic scroll position: $selectedPosition")
            binding.rvTopicFragment.scrollToPosition(selectedPosition)
            viewModel.setTopicScrollPosition(topicKey, null)
        }
        // scrollPosition is a mapped index, converted to an adapter position before use. With
        // visible rows 3 to 8, a converted 12 scrolls and a converted 5 does not; either way the
        // value is cleared.
        scrollPosition?.also { selectedPosition ->
            val layoutManager = binding.rvTopicFragment.layoutManager ?: return
            // The cast works because GridLayoutManager extends LinearLayoutManager.
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val firstPos = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPos = linearLayoutManager.findLastVisibleItemPosition()
            val deltaAdapterPosition = teaserListAdapter.getPositionFromMapped(selectedPosition)
            if (deltaAdapterPosition < firstPos || deltaAdapterPosition > lastPos) {
                Logger.d("#Scrolling to position: $deltaAdapterPosition")
                // Posted so that the scroll runs after the submitted list is laid out; it reads
                // _binding, so it does nothing if the view is gone by then.
                binding.rvTopicFragment.post { _binding?.rvTopicFragment?.smoothScrollToPosition(deltaAdapterPosition) }
            }
            scrollPosition = null
        }
    }

    /**
     * The presenter's position is mapped to an adapter position first, unlike
     * notifyAdapterItemChanged, which uses the position as given.
     */
    override fun notifyArticleItemChanged(position: Int, payload: Any?) {
        val deltaAdapterPosition = teaserListAdapter.getPositionFromMapped(position)
        teaserListAdapter.notifyItemChanged(deltaAdapterPosition, payload)
    }

    override fun notifyAdapterItemChanged(position: Int, payload: Any?) {
        teaserListAdapter.notifyItemChanged(position, payload)
    }

    override fun scrollToTop() {
        binding.rvTopicFragment.smoothScrollToPosition(0)
    }

    /**
     * The tag becomes a topic key through TopicRepository.topicKeyFromTag and opens in
     * SingleTopicActivity.
     */
    override fun onTagClicked(clickedView: View, tag: Tag) {
        if (isActivityGone(activity)) return
        val tagName = tag.name
        val tagAsTopic = TopicRepository.topicKeyFromTag(tag)
        requireActivity().let { activity ->
            startActivity(SingleTopicActivity.createIntent(activity, tagAsTopic, tagName))
        }
    }

    /**
     * Only results that carry the extra change scrollPosition; requestCode and resultCode are not
     * checked, and the value is used on the next setItems.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data?.hasExtra(SCROLL_POSITION_FROM_ARTICLE_DETAIL) == true) {
            scrollPosition = data.getIntExtra(SCROLL_POSITION_FROM_ARTICLE_DETAIL, scrollPosition ?: 0)
        }
    }

    override fun onArticleClicked(clickedView: View, articleId: String) {
        if (isActivityGone(activity)) return
        requireActivity().let { activity ->
            topicNavigation.onNotificationPermissionDenied(activity, articleId)
        }
    }

    /**
     * Remembers the clicked position so that the next setItems can bring it back into view.
     */
    override fun onTopicClicked(clickedView: View, position: Int, topicKey: String, topicName: String) {
        if (isActivityGone(activity)) return
        scrollPosition = position
        requireActivity().let { activity ->
            topicNavigation.requestNotificationPermission(activity, position, topicKey, topicName)
        }
    }

    override fun showBookmarkedSnackBar(bookmarked: Boolean) {
        if (isActivityGone(activity)) return
        val toastMessageRes = if (bookmarked) R.string.teaser_list_bookmarked else R.string.teaser_list_unbookmarked
        val toastMessage = getString(toastMessageRes)
        (activity as TopicHost).showMessage(toastMessage)
        // Emits this page's key only when there is a parent fragment, so the other pages rebind
        // their rows.
        parentFragment?.let {
            lifecycleScope.launch { pagerViewModel.scrolledTopicKey.emit(topicKey) }
        }
    }

    override fun showLogin(ssoAnalytics: AppComponent.ScreenTracker, event: TeaserClickEvent) {
        authNavigation.openSocialProvider(SsoOrigin.Bookmarks, requireActivity().supportFragmentManager)
    }

    /**
     * The SlideInAdapter returned here is what the RecyclerView receives. Its offset is half the
     * curved large-image height, so a 240 px dimension gives 120.
     */
    private fun decorateAdapter(teaserAboveAdapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<*> {
        val bottomLoadingAdapter = FadeInAdapter(teaserAboveAdapter)
        val crumbAdapter = SlideInAdapter(bottomLoadingAdapter)
        crumbAdapter.setOffset(resources.getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height) / 2)
        crumbAdapter.setStartPosition(3)
        crumbAdapter.setDuration(resources.getInteger(android.R.integer.config_longAnimTime))
        crumbAdapter.setInterpolator(DecelerateInterpolator(1.2f))
        return crumbAdapter
    }

    /**
     * The filter runs before map, so a negative position or a gone activity drops the click before
     * getArticleAt is reached.
     */
    override fun teaserClicks(): Observable<TeaserClickEvent> {
        return clicksSubject
            .filter { isClickValid(it) }
            .map(::mapClickEvent)
    }

    private fun isClickValid(event: TeaserAdapterClick): Boolean {
        return event.position >= 0 && !isActivityGone(activity)
    }

    /**
     * Pairs the raw click with its article and the index that getArticleIndex gives for the
     * clicked position.
     */
    private fun mapClickEvent(click: TeaserAdapterClick): TeaserClickEvent {
        val article = getArticleAt(click.position)
        val pos = teaserListAdapter.getArticleIndex(click.position)
        return TeaserClickEvent.from(click, pos, article)
    }

    /**
     * Stores the topic key and first-topic flag as arguments, and the flag defaults to false.
     */
    companion object {
        fun newInstance(
            topicKey: String,
            isFirstTopic: Boolean = false,
        ) =
            TopicFragment().apply {
                arguments = Bundle().apply {
                    putString(TOPIC_KEY, topicKey)
                    putBoolean(TOPIC_FIRST_TOPIC, isFirstTopic)
                }
            }
    }
}
