/*
 * Hosts a ViewPager2 of topics with a tab strip and turns TopicsPagerState values from
 * TopicsPagerViewModel into pager and state-view updates. User actions such as page selection,
 * opening a topic and retry clicks become PagerUserIntent values, which go through eventSubject to
 * whoever subscribes, normally the view model bound in onViewCreated. When the fragment stops, it
 * saves the id of the visible topic in the activity-scoped StateViewModel. The next ShowState
 * either hands that id back as a CurrentTopicIdUserIntent or rebuilds the pager.
 */
package com.jaltevio.topic.ui.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.domain.model.Topic
import com.jaltevio.topic.R
import com.jaltevio.topic.databinding.FragmentTopicsPagerBinding
import com.jaltevio.topic.ui.pager.PagerUserIntent.CloseUserIntent
import com.jaltevio.topic.ui.pager.PagerUserIntent.CurrentTopicIdUserIntent
import com.jaltevio.topic.ui.pager.PagerUserIntent.TopicOpenedUserIntent
import com.jaltevio.topic.ui.pager.PagerUserIntent.TopicSelectedUserIntent
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState.ErrorState
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState.IdleState
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState.LoadingState
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState.ShowState
import extensions.isNullOrFinishing
import extensions.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import logging.Logger
import network.NetworkChecker
import app.rx.Disposable
import app.rx.Observer
import state.StateViewModel
import subject.Subject
import subject.createSubject
import utils.ensureNeverFrozen
import view.Renderer
import view.Subscribable

@Suppress("TooManyFunctions")
internal class TopicsPagerFragment :
    BaseFragment(R.layout.fragment_topics_pager),
    Renderer<TopicsPagerState>,
    Subscribable<PagerUserIntent> {

    @Inject
    lateinit var networkChecker: NetworkChecker

    private val viewModel: TopicsPagerViewModel by viewModels()
    /**
     * Activity-scoped, so currentTopicId outlives this fragment's view and instance as long as the
     * activity lives.
     */
    private val stateViewModel: StateViewModel by activityViewModels()

    private val binding: FragmentTopicsPagerBinding by viewBinding(FragmentTopicsPagerBinding::bind)

    private lateinit var tabLayoutMediator: TopicTabMediator
    /**
     * Read once on first access; this needs the fragment to be attached, because resources throws
     * otherwise.
     */
    private val useTabsViewCustomLayout: Boolean by lazy {
        resources.getBoolean(R.bool.use_tabs_view_custom_layout)
    }

    init {
        ensureNeverFrozen(this)
    }

    /**
     * Every intent emitted by emitEvent reaches all observers registered through subscribe.
     */
    private val eventSubject: Subject<PagerUserIntent> = createSubject()

    /**
     * Registered in onStart and unregistered in onStop, so page selections are only reported while
     * the fragment is started.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            emitPageSelected(position)
        }
    }

    val pagerAdapter: TopicsPagerAdapter?
        get() = binding.topicsViewPager.adapter as TopicsPagerAdapter?

    private val currentTopic: Topic?
        get() {
            val position = binding.topicsViewPager.currentItem

            // Yields null when there is no adapter or the position is out of range, for example
            // currentItem 0 on an empty adapter.
            return pagerAdapter?.takeIf {
                position >= 0 && position < it.itemCount
            }?.getTopicAt(position)
        }

    /**
     * Returns null outside the view's lifetime, so callers never touch binding when no view
     * exists.
     */
    val viewPager: ViewPager2?
        get() = if (view != null) binding.topicsViewPager else null

    override fun render(model: TopicsPagerState) {
        if (isNullOrFinishing(activity)) {
            Logger.debug("Activity is null or finishing, so stop now.")
            return
        }

        when (model) {
            LoadingState,
            IdleState -> {
                binding.gevTopicsPager.setState(0)
            }

            is ShowState -> {
                restoreSavedState(model)
            }

            is ErrorState -> {
                Logger.e(model.throwable)

                // For the same error, the state view gets 1 without a network and 2 with one.
                if (!networkChecker.isNetworkAvailable()) {
                    binding.gevTopicsPager.setState(1)
                } else {
                    binding.gevTopicsPager.setState(2)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.topicsViewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Emit open topic event when fragment is visible
        currentTopic?.let { emitEvent(TopicOpenedUserIntent(it.key, it.name)) }
    }

    override fun onStop() {
        binding.topicsViewPager.unregisterOnPageChangeCallback(pageChangeCallback)

        // Remember the topic shown when the pager stops
        val currentTopicId = binding.topicsViewPager.currentItem
            .let { pagerAdapter?.getItemIdAt(it) }
        stateViewModel.currentTopicId = currentTopicId

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupUi()

        // Set tabs
        tabLayoutMediator = TopicTabMediator(binding.topicsTabLayout, binding.topicsViewPager) { tab, position ->
            tab.text = pagerAdapter?.getTopicAt(position)?.name
        }
        if (useTabsViewCustomLayout) {
            tabLayoutMediator.setTabConfigurator(PagerTabConfigurator())
        }

        // Must come after the mediator is created, because a ShowState rendered during binding
        // reaches updatePager, which calls tabLayoutMediator.attach on the lateinit field.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
    }

    /**
     * @param state restored state
     */
    private fun restoreSavedState(state: ShowState) {
        val currentTopicId = stateViewModel.currentTopicId
        Logger.debug("checkSavedState currentTopicId: $currentTopicId")

        // Example: not swiping with saved id 42, the id is cleared and
        // CurrentTopicIdUserIntent(42) is emitted, with no pager update. Swiping with no saved id,
        // nothing happens. Every other case rebuilds the pager.
        when {
            shouldRestoreTopic(state, currentTopicId) -> {
                // Only restore if not swiping
                stateViewModel.currentTopicId = null // reset current position
                // currentTopicId is non-null here because shouldRestoreTopic returned true.
                emitEvent(CurrentTopicIdUserIntent(currentTopicId!!))
            }
            shouldShowEmpty(state, currentTopicId) -> {
                // Ignore
            }
            else -> updatePager(state)
        }
    }

    override fun subscribe(observer: Observer<PagerUserIntent>): Disposable =
        eventSubject.subscribe(observer)

    @VisibleForTesting
    fun emitEvent(event: PagerUserIntent) {
        eventSubject.onNext(event)
    }

    private fun createTopicChangedEvent(position: Int): TopicSelectedUserIntent {
        val topic = pagerAdapter?.getTopicAt(position)
        Logger.debug("checkSavedState onTopicChanged $topic")
        return TopicSelectedUserIntent(topic!!)
    }

    /**
     * @param state restored state
     * @param currentTopicId restored topic id
     * @return true if not swiping and a topic id was restored,
     * so the topic should be updated.
     */
    private fun shouldRestoreTopic(state: ShowState, currentTopicId: Long?) =
        !state.isSwiping && currentTopicId != null

    /**
     * @param state restored state
     * @param currentTopicId restored topic id
     * @return true if swiping and no topic id was restored,
     * so the pager should be left as it is.
     */
    private fun shouldShowEmpty(state: ShowState, currentTopicId: Long?) =
        state.isSwiping && currentTopicId == null

    private fun emitPageSelected(position: Int) {
        // Only emit if there are topics
        val topicCount = pagerAdapter!!.itemCount
        // Skips the event while the adapter holds no topics, since createTopicChangedEvent needs a
        // topic at position.
        if (topicCount > 0) {
            emitEvent(createTopicChangedEvent(position))
        }
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    private fun setupUi() {
        with(binding) {
            // Keeps one page on each side of the current one created.
            topicsViewPager.offscreenPageLimit = 1

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view lifecycle is RESUMED; it is cancelled below
                // that state and restarted on the next resume, so clicks are not handled in the
                // background.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    binding.gevTopicsPager
                        .retryClicks
                        .asFlow()
                        .collect {
                            // Each retry click emits the same CloseUserIntent, whatever the
                            // current state.
                            emitEvent(CloseUserIntent)
                        }
                }
            }
        }
    }

    /**
     * Updates [binding] with [state].
     */
    private fun updatePager(state: ShowState) {
        // Set to -1 whenever topics are shown, replacing any earlier loading or error state.
        binding.gevTopicsPager.setState(-1)
        // The first ShowState creates the adapter and attaches the tab mediator exactly once;
        // later states only replace the topic list.
        if (binding.topicsViewPager.adapter == null) {
            binding.topicsViewPager.adapter = TopicsPagerAdapter(this).apply {
                updateTopics(state.topics)
            }

            tabLayoutMediator.attach()
        } else {
            pagerAdapter?.updateTopics(state.topics)
        }

        // A first load, a forced reload and a config refresh start the pager at the first topic.
        if (state.resetPosition) {
            binding.topicsViewPager.setCurrentItem(0, false)
        } else {
            // Example: topic ids [5, 7, 9] with currentTopicId 9 give index 2; with currentItem 0
            // the pager jumps to 2 without animation. An unknown id gives a negative index and
            // leaves the pager in place.
            val position = pagerAdapter!!
                .indexOfItemId(state.currentTopicId)
            // Moving only when the index differs avoids redundant setCurrentItem calls; a real
            // move fires onPageSelected, which sends a TopicSelectedUserIntent while the callback
            // is registered.
            if (position >= 0 && binding.topicsViewPager.currentItem != position) {
                binding.topicsViewPager.setCurrentItem(position, false)
            }
        }
    }

    companion object;
}
