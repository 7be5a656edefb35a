/*
 * Adapter for the followed-items list that holds the rows, picks a holder for each item type and
 * forwards row interaction events into the shared clickEvents subject. Author, tag and topic
 * holders subscribe once, when they are created, and their subscriptions stay in one
 * CompositeDisposable until clear is called. Bottom spacing rows emit nothing. submitContent
 * replaces the list and the edit flag and redraws everything, and each bind passes that flag on to
 * the holder.
 */
package app.lannorix

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.followed.model.FollowedItem
import com.jaltevio.discover.followed_content.FollowedItemEvent
import app.auth.sso.LayoutIds
import io.reactivex.disposables.CompositeDisposable
import discover.followedauthors.FollowedAuthorViewHolder
import io.reactivex.functions.Consumer
import app.pelrotec.FollowedTagViewHolder
import extensions.inflate
import io.reactivex.subjects.PublishSubject

class FollowedItemsAdapter(
    private val isTablet: Boolean,
    private val clickEvents: PublishSubject<FollowedItemEvent>
) : RecyclerView.Adapter<FollowedItemViewHolder>() {

    /**
     * Collects one subscription per created holder; nothing removes them when holders are
     * recycled, so it empties only on clear.
     */
    private val disposables = CompositeDisposable()

    private val items: MutableList<FollowedItem> = mutableListOf()

    private var editMode: Boolean = false

    private fun subscribeClicks(viewHolder: FollowedItemViewHolder) {
        // Subscribing at creation rather than in bind gives one subscription per holder, however
        // often that holder is rebound.
        disposables.add(
            viewHolder.interactions()
                .subscribe(Consumer { clickEvents.onNext(it) })
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowedItemViewHolder {
        return when {
            viewType == FollowedItem.ItemType.AuthorType.id -> {
                FollowedAuthorViewHolder(parent.inflate(LayoutIds.followed_author_item))
                    .also(::subscribeClicks)
            }
            // Tags and topics share one layout and holder class.
            viewType == FollowedItem.ItemType.TagType.id || viewType == FollowedItem.ItemType.TopicType.id -> {
                FollowedTagViewHolder(parent.inflate(LayoutIds.followed_tag_item))
                    .also(::subscribeClicks)
            }
            viewType == FollowedItem.ItemType.BottomSpacingType.id -> {
                BottomSpacingViewHolder(parent.inflate(LayoutIds.followed_item_bottom_spacing_item))
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount() = items.size

    /**
     * The id must match one of the four types in onCreateViewHolder, or creation throws.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.id

    override fun onBindViewHolder(holder: FollowedItemViewHolder, position: Int) {
        holder.bind(items[position], editMode)
    }

    fun clear() {
        // clear, unlike dispose, leaves the container usable, so holders created afterwards can
        // still add their subscriptions.
        disposables.clear()
    }

    fun submitContent(content: List<FollowedItem>, editModeEnabled: Boolean) {
        // The list is replaced rather than appended to, so an empty list removes every row.
        items.clear()
        items.addAll(content)
        editMode = editModeEnabled
        // The whole list is redrawn without diffing, so every visible row rebinds with the new
        // edit flag.
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so it reflects later submitContent calls.
     */
    val itemsList: List<FollowedItem> get() = items

    class BottomSpacingViewHolder(viewItem: View) : FollowedItemViewHolder(viewItem) {
        /**
         * Spacing rows have no content to bind and no subscription.
         */
        override fun bind(item: FollowedItem, inEditMode: Boolean) {}
    }
}
