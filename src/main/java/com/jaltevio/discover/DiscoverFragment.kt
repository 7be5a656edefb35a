/*
 * Shows the discover topic list in a RecyclerView and keeps it current through RxJava streams
 * started in onViewCreated. Content loads once at start and again on each topic update not marked
 * DISCOVER, while adapter clicks go to the presenter, whose TopicEvent picks a navigation, a
 * snackbar or the login dialog. discoverConfig must be set before the view is created, because the
 * presenter, the schedulers and the update stream all read it. On stop the scroll position is
 * saved in the activity-scoped view model, and it is restored once when the view is set up again.
 */
package com.jaltevio.discover

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.followed.model.TopicEvent
import app.followed.model.TopicListItem
import app.followed.model.TopicsOrigin as TopicsUpdatedOrigin
import com.jaltevio.discover.databinding.FragmentDiscoverBinding
import app.android.SnackbarUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import rx.RxUtil
import util.isUnavailable
import extensions.viewBinding
import viewmodel.DiscoverViewModel
import components.HiltFragment as BaseFragment

internal class DiscoverFragment : BaseFragment(R.layout.fragment_discover) {
    private val binding by viewBinding(FragmentDiscoverBinding::bind)

    /**
     * onDestroyView uses clear() rather than dispose(), so this container still accepts the
     * streams added after the view is recreated.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val contentAdapter by lazy { DiscoverAdapter() }
    private val viewModel by activityViewModels<DiscoverViewModel>()
    lateinit var discoverConfig: DiscoverConfig
    /**
     * Every render scrolls here; it is 0 unless a saved position was restored.
     */
    private var selectedPosition = 0
    /**
     * Built on first use, so discoverConfig and requireActivity() are read only once the fragment
     * is attached and configured.
     */
    private val discoverPresenter by lazy {
        DiscoverPresenter
            .create(
                activity = requireActivity(),
                config = discoverConfig
            )
    }

    private fun isNotDiscover(origin: TopicsUpdatedOrigin) = origin != TopicsUpdatedOrigin.DISCOVER

    private fun <T> flowableComposer(): ObservableTransformer<T, T> =
        discoverConfig.schedulerProvider.observableSchedulers()

    private fun <T> observableComposer(): SingleTransformer<T, T> =
        discoverConfig.schedulerProvider.singleSchedulers()

    private fun getTopicSnackbarText(topic: TopicListItem.TopicItem): String = getString(
        if (topic.isSelected) {
            R.string.snackbar_topic_added
        } else {
            R.string.snackbar_topic_removed
        }
    )

    private fun loadContent(): Single<List<TopicListItem>> = discoverPresenter.loadTopics(discoverConfig.isTablet)

    /**
     * Emits one event at once, so content loads as soon as subscribeToStreams subscribes.
     */
    private fun notificationSignal(): Observable<Any> = Observable.just(RxUtil.EMPTY_EVENT)

    private fun mergedTriggers(): Observable<Any> = Observable.merge(notificationSignal(), topicsChangedFlow())

    /**
     * A toggle shows the snackbar and an open navigates to the topic; TopicsEmpty reloads content
     * and opens the login dialog, and the other two kinds call presenter navigation.
     */
    private fun handleEvent(event: TopicEvent) {
        when (event) {
            is TopicEvent.TopicToggled -> showTopicSnackbar(event.item)
            is TopicEvent.TopicOpened -> handleTopicToggle(event.item)
            is TopicEvent.TopicsLoaded -> onLoginRequired()
            is TopicEvent.TopicsRefreshed -> onRegisterRequired()
            is TopicEvent.TopicsEmpty -> showTopicPicker()
        }
    }

    private fun onLoginRequired() {
        if (activity.isUnavailable()) return

        discoverPresenter.navigateToAuthors()
    }

    private fun onRegisterRequired() {
        if (activity.isUnavailable()) return

        discoverPresenter.navigateToTags()
    }

    private fun showTopicPicker() {
        subscribeContent()
        discoverConfig.sso.showLoginDialog(requireActivity().supportFragmentManager)
    }

    private fun handleTopicToggle(topic: TopicListItem.TopicItem) {
        if (activity.isUnavailable()) return

        discoverPresenter.navigateToTopic(topic)
    }

    private fun subscribeContent() {
        disposables.add(
            loadContent()
                .compose(observableComposer())
                .subscribe(
                    ::renderContent,
                    Logger::d
                )
        )
    }

    /**
     * Inside flatMapMaybe, load errors are logged and turned into completion, so one failed load
     * does not end the trigger stream; loads may overlap and render in the order they finish. For
     * clicks, switchMapMaybe drops an earlier click's pending result once a new click arrives.
     */
    private fun subscribeToStreams() {
        disposables.add(
            mergedTriggers()
                .flatMapMaybe { loadContent().toMaybe().doOnError(Logger::d).onErrorComplete() }
                .compose(flowableComposer())
                .subscribe(
                    ::renderContent,
                    Logger::d
                )
        )

        disposables.add(
            contentAdapter.clickEvents()
                .switchMapMaybe { discoverPresenter.onClickEvent(it).toMaybe().doOnError(Logger::d).onErrorComplete() }
                .compose(flowableComposer())
                .subscribe(
                    { event -> handleEvent(event) },
                    Logger::d
                )
        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = contentAdapter
        }
        // The saved value is cleared after use, so a later view setup does not restore the same
        // position again.
        viewModel.scrollPosition?.let {
            selectedPosition = it.toInt()
            viewModel.scrollPosition = null
        }
    }

    private fun topicsChangedFlow() = discoverConfig.topicsUpdatedObservable.filter { isNotDiscover(it) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to the topics picker, if it is shown.
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(discoverConfig.sso.loginDialogFragmentTag)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Subscriptions end before the view is torn down, so renderContent is no longer called.
     */
    override fun onDestroyView() {
        disposables.clear()
        contentAdapter.dispose()
        super.onDestroyView()
    }

    override fun onStop() {
        // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no item is
        // visible, and that value is stored as it is.
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        viewModel.scrollPosition = linearLayoutManager.findFirstVisibleItemPosition()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        subscribeToStreams()
    }

    fun renderContent(content: List<TopicListItem>) {
        contentAdapter.setTopics(content)
        binding.recyclerView.layoutManager?.scrollToPosition(selectedPosition)
    }

    /**
     * The host activity must implement SnackbarUtils.SnackBarContainer, or the cast throws
     * ClassCastException.
     */
    fun showTopicSnackbar(topic: TopicListItem.TopicItem) {
        if (activity.isUnavailable()) return

        (activity as SnackbarUtils.SnackBarContainer).onMessage(getTopicSnackbarText(topic))
    }
}
