/*
 * Binds a TopicItem into a row and turns taps into TopicAction events: a row tap emits OpenTopic,
 * and a toggle tap flips the item's isSelected, redraws the toggle and emits ToggleTopic.
 * RxBinding's clicks() sets the view's single click listener on subscribe, so a second
 * subscription to the same stream replaces the first one's listener.
 */
package app.discover.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.followed.model.TopicAction
import app.followed.model.TopicListItem
import app.icons.IconResolver
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * A topic row of the phone list: tapping the row opens the topic, tapping the toggle follows or
 * unfollows it. Clicks act on the item bound last.
 */
class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val topicName: TextView by lazy { itemView.findViewById(R.id.discover_topic_name) }
    private val topicIcon: TextView by lazy { itemView.findViewById(R.id.discover_topic_icon) }
    private val topicToggle: ImageView by lazy { itemView.findViewById(R.id.discover_topic_toggle) }

    /**
     * This is null until the first bind, and taps made before then emit nothing because boundItem
     * returns an empty Observable.
     */
    private var item: TopicListItem.TopicItem? = null

    fun bind(item: TopicListItem.TopicItem) {
        this.item = item
        topicName.text = item.topicName
        topicIcon.text = IconResolver.resolve(item.icon, itemView.context.getString(R.string.sections_icon))
        updateToggle(item.isSelected)
    }

    /**
     * throttleFirst passes the first tap and drops any others for the next 500 ms, so a quick
     * double tap opens the topic once.
     */
    fun topicClicks(): Observable<TopicAction> =
        itemView
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .flatMap { boundItem() }
            .map { TopicAction.OpenTopic(it) }

    /**
     * The item's selection is flipped in place before the action is emitted, like the tablet
     * group's toggles.
     */
    fun followClicks(): Observable<TopicAction> =
        topicToggle
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .flatMap { boundItem() }
            .map { topic ->
                topic.isSelected = !topic.isSelected
                // The toggle is redrawn here because no rebind follows. The item passed to bind is
                // changed in place, so anything holding that same object sees the new isSelected.
                updateToggle(topic.isSelected)
                TopicAction.ToggleTopic(topic)
            }

    private fun boundItem(): Observable<TopicListItem.TopicItem> =
        item?.let { Observable.just(it) } ?: Observable.empty()

    private fun updateToggle(isSelected: Boolean) {
        topicToggle.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                if (isSelected) R.drawable.ic_topic_tablet_checked_v2 else R.drawable.ic_topic_tablet_unchecked_v2
            )
        )
    }
}
