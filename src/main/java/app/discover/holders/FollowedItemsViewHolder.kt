/*
 * Shows the followed author and tag counts in two cards and turns taps on those cards into topic
 * actions. bind writes both counters. authorsClicks and tagsClicks return cold streams that the
 * caller subscribes to. Taps on the authors card map to ResetTopics and taps on the tags card map
 * to ReloadTopics.
 */
package app.discover.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.followed.model.TopicAction
import app.followed.model.TopicListItem
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FollowedItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once on first access and then cached, which matters because
     * RecyclerView reuses holders across many binds.
     */
    private val authorsCounter: TextView by lazy {
        itemView.findViewById(R.id.discover_followed_authors_counter)
    }
    private val tagsCounter: TextView by lazy {
        itemView.findViewById(R.id.discover_followed_tags_counter)
    }

    private val authorsCard: View by lazy {
        itemView.findViewById(R.id.discover_followed_authors_card)
    }
    private val tagsCard: View by lazy {
        itemView.findViewById(R.id.discover_followed_tags_card)
    }

    fun bind(item: TopicListItem.FollowedCount) {
        authorsCounter.text = item.followedAuthorsCount.toString()
        tagsCounter.text = item.followedTagsCount.toString()
    }

    /**
     * Only the first tap in each 500 ms window gets through, so a quick double tap yields one
     * ResetTopics.
     */
    fun authorsClicks(): Observable<TopicAction> =
        authorsCard
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .map {
                TopicAction.ResetTopics
            }

    fun tagsClicks(): Observable<TopicAction> =
        tagsCard
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .map {
                TopicAction.ReloadTopics
            }

    companion object {
    }
}
