/*
 * Shows one podcast topic's episodes in a RecyclerView. Work is bound to the view's lifetime:
 * onViewCreated subscribes to clicks and media-browser connections and registers for bus events,
 * and onDestroyView undoes both, so one CompositeDisposable owns every subscription, each episode
 * load included. Episodes flow from the configured topic repository, through its schedulers, into
 * render, which updates the adapter, the mini player and the error message.
 */
package podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.altafen.TopicUpdateEvent
import app.podcast.list.PodcastAdapter
import eventbus.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import player2.PlaybackErrorFormatter
import podcast.list.MediaBrowserActivity
import podcast.list.PodcastAdapterClick
import podcast.list.PodcastClickHandler
import podcast.list.PodcastListView
import podcastplayer.ImageFactory
import timber.log.Timber

/**
 * The page of a podcast topic inside a topic screen, whose host is a [Callbacks]: the topic's
 * episodes, listed once the host's media browser connects and again when the topic's list is
 * fetched anew, each with its play button ([PodcastClickHandler]).
 */
class PodcastListFragment : Fragment(), PodcastListView {

    private val adapter = PodcastAdapter()
    private val refreshes = PublishSubject.create<Int>()
    /**
     * Cleared rather than disposed in onDestroyView, so it keeps accepting subscriptions when the
     * view is created again.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Throws when the fragment was not made by newInstance, because the argument must be present
     * and not null.
     */
    private val topicKey: String
        get() = requireArguments().getString(TOPIC_KEY)!!

    /**
     * The host activity must implement Callbacks; the cast fails otherwise.
     */
    private val callbacks: Callbacks
        get() = requireActivity() as Callbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@PodcastListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscriptions.add(PodcastClickHandler(this, PlaybackErrorFormatter(resources)).subscribeToClicks())
        // When the host has no media browser this returns null and nothing subscribes; otherwise
        // every connection loads the episodes again.
        callbacks.mediaBrowserEvents()?.subscribe { loadEpisodes() }?.let(subscriptions::add)
        EventBus.instance().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before clearing means no bus event can add a new load after the
        // subscriptions are cleared.
        EventBus.instance().unregister(this)
        subscriptions.clear()
        super.onDestroyView()
    }

    /** Called by the EventBus: once this topic's refresh ends, its episodes are read again. */
    fun onEvent(event: TopicUpdateEvent) {
        // Events for other topics, and events sent while the refresh is still running, are
        // skipped; for example an event for this topic with isLoading true does nothing.
        if (event.topicKey != topicKey || event.isLoading) return
        ImageFactory.config.topicRepository.invalidateTopic(topicKey)
        loadEpisodes()
    }

    /** Lists the topic's episodes, as the podcast player's topic repository reads them. */
    private fun loadEpisodes() {
        ImageFactory.config.topicRepository.getTopic(topicKey)
            .compose(ImageFactory.config.schedulerProvider.observableSchedulers())
            .subscribe({ render(PodcastListView.ViewState.podcasts(it)) }, Timber::e)
            .let(subscriptions::add)
    }

    override fun render(viewState: PodcastListView.ViewState) {
        // A state without a list leaves the adapter's current items as they are.
        viewState.podcastsList?.let {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
        // The mini player refresh and the error message do not depend on the list, so one state
        // can carry any mix of the three.
        if (viewState.displayMiniPlayer) callbacks.refreshMiniPlayer()
        viewState.snackBarError?.let(callbacks::showErrorMessage)
    }

    override fun podcastClicks(): Observable<PodcastAdapterClick> = adapter.clickEvents

    override fun getNavigator(): MediaBrowserActivity = requireActivity() as MediaBrowserActivity

    override fun getRefreshes(): Observable<Int> = refreshes

    companion object {
        private const val TOPIC_KEY = "TOPIC_KEY"

        /**
         * The only way the topic key reaches the fragment; being in the arguments, it is still
         * there when the system recreates the fragment.
         */
        fun newInstance(topicKey: String) = PodcastListFragment().apply {
            arguments = Bundle().apply { putString(TOPIC_KEY, topicKey) }
        }
    }
}
