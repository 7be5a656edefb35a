package podcasts

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.podcast.list.PodcastAdapter
import app.podcast.model.ListItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import player2.PlaybackErrorFormatter
import podcast.list.MediaBrowserActivity
import podcast.list.PodcastAdapterClick
import podcast.list.PodcastClickHandler
import podcast.list.PodcastListView

/**
 * The page of a podcast topic inside a topic screen, whose host is a [Callbacks]: the episodes
 * that the host's media browser lists once it connects, each with its play button
 * ([PodcastClickHandler]).
 */
class PodcastListFragment : Fragment(), PodcastListView {

    private val adapter = PodcastAdapter()
    private val refreshes = PublishSubject.create<Int>()
    private val subscriptions = CompositeDisposable()
    private var subscribedParentId: String? = null

    private val episodesCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            render(PodcastListView.ViewState.podcasts(children.map(::toItem)))
        }
    }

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
        callbacks.mediaBrowserEvents()?.subscribe { loadEpisodes() }?.let(subscriptions::add)
    }

    override fun onDestroyView() {
        subscriptions.clear()
        subscribedParentId?.let { callbacks.getMediaBrowser().unsubscribe(it, episodesCallback) }
        subscribedParentId = null
        super.onDestroyView()
    }

    /** Lists the browser root's episodes. */
    private fun loadEpisodes() {
        val browser = callbacks.getMediaBrowser()
        subscribedParentId = browser.root
        browser.subscribe(browser.root, episodesCallback)
    }

    private fun toItem(media: MediaBrowserCompat.MediaItem) = media.description.let {
        ListItem.PodcastItem(
            id = media.mediaId.orEmpty(),
            podcastUrl = it.mediaUri?.toString().orEmpty(),
            imageUrl = it.iconUri?.toString().orEmpty(),
            headline = it.title?.toString().orEmpty(),
            leadText = it.subtitle?.toString().orEmpty(),
            dateTime = "",
            duration = "",
            tag = "",
            flag = "",
            mediaStatus = 0
        )
    }

    override fun render(viewState: PodcastListView.ViewState) {
        viewState.podcastsList?.let {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
        if (viewState.displayMiniPlayer) callbacks.refreshMiniPlayer()
        viewState.snackBarError?.let(callbacks::showErrorMessage)
    }

    override fun podcastClicks(): Observable<PodcastAdapterClick> = adapter.clickEvents

    override fun getNavigator(): MediaBrowserActivity = requireActivity() as MediaBrowserActivity

    override fun getRefreshes(): Observable<Int> = refreshes

    companion object {
        private const val TOPIC_KEY = "TOPIC_KEY"

        fun newInstance(topicKey: String) = PodcastListFragment().apply {
            arguments = Bundle().apply { putString(TOPIC_KEY, topicKey) }
        }
    }
}
