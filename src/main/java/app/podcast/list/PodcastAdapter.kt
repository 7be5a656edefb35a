/*
 * Maps a list of ListItem values onto RecyclerView rows: getItemViewType picks a view type for
 * each item, onCreateViewHolder builds a podcast card or a spacing row for that type, and
 * onBindViewHolder fills only the card holders. Every card is given the same PublishSubject,
 * exposed as clickEvents, so one subscriber sees clicks from all cards. setItems swaps the list
 * without notifying the RecyclerView, so the caller has to signal the change itself.
 */
package app.podcast.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.podcast.model.ListItem
import podcastui.LayoutIds
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import podcast.list.PodcastAdapterClick

class PodcastAdapter : RecyclerView.Adapter<PodcastViewHolder>() {

    companion object {
        private const val ITEM_TYPE_PODCAST_CARD = 1
        private const val ITEM_TYPE_BOTTOM_SPACING = 2
    }

    private val clicks = PublishSubject.create<PodcastAdapterClick>()
    private var items = emptyList<ListItem>()

    val clickEvents: Observable<PodcastAdapterClick>
        get() = clicks

    fun setItems(podcastsList: List<ListItem>) {
        this.items = podcastsList
    }

    private fun createBottomSpacingHolder(parent: ViewGroup): BottomSpacingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.podcast_bottom_spacing_item, parent, false)
        return BottomSpacingViewHolder(view)
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val viewModel = items[position]
        // Spacing holders are skipped, so their bind is never called from here.
        if (holder is PodcastCardViewHolder) {
            holder.bind(viewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        return when (viewType) {
            // Each new card receives the shared subject, which it pushes its clicks into.
            ITEM_TYPE_PODCAST_CARD -> PodcastCardViewHolder(PodcastCardView(parent.context, clicks))
            ITEM_TYPE_BOTTOM_SPACING -> createBottomSpacingHolder(parent)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A PodcastItem maps to the card type and a LoadingItem to the spacing type; any other
     * ListItem throws, as does a position outside the current list.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ListItem.PodcastItem -> ITEM_TYPE_PODCAST_CARD
            is ListItem.LoadingItem -> ITEM_TYPE_BOTTOM_SPACING
            else -> {
                throw IllegalArgumentException("Unknown itemType: $item")
            }
        }
    }
}
