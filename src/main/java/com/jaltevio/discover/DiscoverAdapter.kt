/*
 * Drives a RecyclerView list of topic entries and funnels every click from its row holders into
 * one event stream. setTopics replaces the whole list, getItemViewType and onCreateViewHolder map
 * each entry type to a layout and holder, and onBindViewHolder fills the holder in. Click
 * subscriptions are made when regular and followed-count holders are created and when group
 * holders are bound. All of them are kept in one composite so that dispose can end them together.
 */
package com.jaltevio.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import extensions.inflate
import app.discover.holders.EmptyViewHolder
import app.discover.holders.FollowedItemsViewHolder
import app.discover.holders.HeaderViewHolder
import app.discover.holders.PlaceholderViewHolder
import app.discover.holders.TopicGroupViewHolder
import app.discover.holders.TopicViewHolder
import io.reactivex.Observable
import app.followed.model.TopicAction
import app.followed.model.TopicListItem
import io.reactivex.subjects.PublishSubject

internal class DiscoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list, changed only by setTopics, so it always ends with a single loading
     * placeholder.
     */
    private val items: MutableList<TopicListItem> = ArrayList()
    /**
     * Shared sink for clicks from every subscribed holder, exposed read-only by clickEvents.
     */
    private val clickEvents = PublishSubject.create<TopicAction>()
    private val disposables = CompositeDisposable()
    /**
     * Tracks the current subscription of each bound group holder so that a rebind can drop the old
     * one.
     */
    private val groupSubscriptions = HashMap<TopicGroupViewHolder, Disposable>()

    /**
     * Clearing the composite disposes every click subscription, but the composite can still accept
     * new ones afterwards.
     */
    fun dispose() {
        disposables.clear()
        groupSubscriptions.clear()
    }

    fun clickEvents(): Observable<TopicAction> = clickEvents.hide()

    internal fun setTopics(topics: List<TopicListItem>) {
        this.items.clear()
        this.items.addAll(topics)
        // A placeholder row is added after the topics, so three topics give an item count of four
        // and an empty list still shows one row.
        items.add(TopicListItem.TopicLoading)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Maps each item subtype to a view type constant; onCreateViewHolder must handle the same
     * constants or it throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TopicListItem.FollowedCount -> ITEM_FOLLOWED_COUNT
        is TopicListItem.TopicItem -> ITEM_REGULAR
        is TopicListItem.TopicHeader -> ITEM_HEADER
        is TopicListItem.TopicDivider -> ITEM_FOOTER
        is TopicListItem.TopicLoading -> ITEM_PLACEHOLDER
        is TopicListItem.TopicGroup -> ITEM_GROUP
    }

    /**
     * The casts rely on getItemViewType having produced the matching holder for this position.
     * Placeholder and footer holders need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is TopicViewHolder) {
            holder.bind(item as TopicListItem.TopicItem)
        } else if (holder is HeaderViewHolder) {
            holder.bind(item as TopicListItem.TopicHeader)
        } else if (holder is FollowedItemsViewHolder) {
            holder.bind(item as TopicListItem.FollowedCount)
        } else if (holder is TopicGroupViewHolder) {
            holder.bindGroup(item as TopicListItem.TopicGroup)
            // Group holders are recycled across positions. Removing the previous subscription from
            // the composite disposes it, so a rebound holder does not forward each click twice.
            groupSubscriptions.remove(holder)?.let { disposables.remove(it) }
            // Merges what the holder's getTopicClicks returns into one stream and relays it into
            // the shared subject.
            val subscription = Observable.merge(holder.getTopicClicks())
                .subscribe {
                    clickEvents.onNext(it)
                }
            groupSubscriptions[holder] = subscription
            disposables.add(subscription)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_FOLLOWED_COUNT -> createFollowedCountHolder(parent)
            ITEM_REGULAR -> createTopicHolder(parent)
            ITEM_HEADER -> createHeaderHolder(parent)
            ITEM_FOOTER -> createFooterHolder(parent)
            ITEM_PLACEHOLDER -> createBottomSpacingHolder(parent)
            ITEM_GROUP -> createGroupHolder(parent)
            else -> {
                throw IllegalStateException("unknown item type : $viewType")
            }
        }

    /**
     * Followed-count holders are subscribed once at creation, because their click streams belong
     * to the holder rather than to a bound item. Both streams pass actions through unchanged.
     */
    private fun createFollowedCountHolder(parent: ViewGroup): FollowedItemsViewHolder {
        val viewHolder = FollowedItemsViewHolder(
            parent.inflate(R.layout.discover_followed_count_item)
        )
        disposables.add(
            viewHolder.authorsClicks()
                .map { forwardFollowedCountClick(it) }
                .subscribe {
                    clickEvents.onNext(it)
                }
        )
        disposables.add(
            viewHolder.tagsClicks()
                .map { forwardTopicClick(it) }
                .subscribe {
                    clickEvents.onNext(it)
                }
        )
        return viewHolder
    }

    private fun createBottomSpacingHolder(parent: ViewGroup) =
        PlaceholderViewHolder(parent.inflate(R.layout.discover_bottom_spacing_item))

    private fun createFooterHolder(parent: ViewGroup) =
        EmptyViewHolder(parent.inflate(R.layout.discover_footer_item))

    private fun createHeaderHolder(parent: ViewGroup) =
        HeaderViewHolder(parent.inflate(R.layout.discover_header_item))

    /**
     * Topic and follow clicks are subscribed at creation and stay live until dispose, however
     * often the holder is rebound.
     */
    private fun createTopicHolder(parent: ViewGroup): TopicViewHolder {
        val itemView = parent.inflate(R.layout.discover_topic_item)
        val viewHolder = TopicViewHolder(itemView)
        disposables.add(
            viewHolder
                .topicClicks()
                .subscribe {
                    clickEvents.onNext(it)
                }
        )
        disposables.add(
            viewHolder
                .followClicks()
                .subscribe {
                    clickEvents.onNext(it)
                }
        )
        return viewHolder
    }

    /**
     * No subscription is made here; group clicks are wired in onBindViewHolder.
     */
    private fun createGroupHolder(parent: ViewGroup): TopicGroupViewHolder {
        val itemView = parent.inflate(R.layout.discover_group_item)
        return TopicGroupViewHolder(itemView)
    }

    companion object {
        private const val ITEM_FOLLOWED_COUNT = 0
        private const val ITEM_REGULAR = 1
        private const val ITEM_HEADER = 2
        private const val ITEM_FOOTER = 3
        private const val ITEM_PLACEHOLDER = 4
        private const val ITEM_GROUP = 5
    }

    private fun forwardFollowedCountClick(it: TopicAction) = it

    private fun forwardTopicClick(it: TopicAction) = it
}
