/*
 * Renders one named group of topics by inflating a row for each topic into a container, and
 * exposes the taps on those rows as TopicAction streams. bindGroup clears the old rows and
 * streams, then builds three streams per topic: open on the row, and toggle on both the checkbox
 * and the background. A toggle flips the item's isSelected in place, redraws both images and emits
 * ToggleTopic. Each toggle tap also disables the tapped view for 500 ms, using one timer shared by
 * the whole holder.
 */
package app.discover.holders

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.ViewUtils.findActivityFromView as find
import app.followed.model.TopicAction
import app.followed.model.TopicListItem
import app.icons.IconResolver
import app.rx.disposeSafely
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TopicGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val groupName: TextView by lazy {
        itemView.findViewById(R.id.discovery_group_name)
    }
    private val groupContainer: LinearLayout by lazy {
        itemView.findViewById(R.id.discovery_group_container)
    }

    /**
     * Holds three streams per topic, in the order open, checkbox, background, so a group of 4
     * topics gives 12. The same list object is cleared and refilled on each bindGroup.
     */
    private val topicClicks: MutableList<Observable<TopicAction>> = mutableListOf()
    /**
     * This is the single re-enable timer for the holder, and a new toggle tap replaces it.
     */
    private var pendingDisposable: Disposable? = null

    private val inflater by lazy { LayoutInflater.from(itemView.getContext()) }

    /**
     * Selected topics get a colorPrimary fill and the others get colorSurfaceVariant, with a new
     * ColorDrawable built on each call.
     */
    private fun topicBackgroundDrawable(isSelected: Boolean): Drawable {
        return if (isSelected) {
            ColorDrawable(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        } else {
            ColorDrawable(ContextCompat.getColor(itemView.context, R.color.colorSurfaceVariant))
        }
    }

    private fun topicIconDrawable(isSelected: Boolean): Drawable {
        return if (isSelected) {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_topic_tablet_checked_v2)!!
        } else {
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_topic_tablet_unchecked_v2)!!
        }
    }

    /**
     * Mutates the item itself, so anyone holding the same TopicItem sees the flipped state, and
     * the emitted action carries that same instance.
     */
    private fun toggleTopic(item: TopicListItem.TopicItem, selectTopicCheckbox: ImageView, selectTopicBackground: ImageView): TopicAction.ToggleTopic {
        item.isSelected = !item.isSelected

        updateToggleViews(selectTopicCheckbox, item.isSelected, selectTopicBackground)

        return TopicAction.ToggleTopic(item)
    }

    private fun updateToggleViews(selectTopicCheckbox: ImageView, isSelected: Boolean, selectTopicBackground: ImageView) {
        selectTopicCheckbox.setImageDrawable(topicIconDrawable(isSelected))
        selectTopicBackground.setImageDrawable(topicBackgroundDrawable(isSelected))

        // The drawable is read back from the view and started when it is an
        // AnimatedVectorDrawable, a class that exists only on API 21 and up, which is why the
        // version is checked.
        val drawable = selectTopicCheckbox.drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (drawable is AnimatedVectorDrawable) {
                drawable.start()
            }
        }
    }

    /**
     * doOnNext sits before throttleFirst, so every tap disables the background view but only the
     * first tap in each 500 ms window flips the state. For example, taps at 0 ms and 600 ms both
     * toggle, so the topic ends up where it started.
     */
    private fun bindBackgroundClicks(selectTopicCheckbox: ImageView, selectTopicBackground: ImageView, item: TopicListItem.TopicItem): Observable<TopicAction> =
        selectTopicBackground
            .clicks()
            .doOnNext {
                onBackgroundClicked(selectTopicBackground)
            }
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .map {
                toggleTopic(item, selectTopicCheckbox, selectTopicBackground)
            }

    private fun onBackgroundClicked(selectTopicBackground: ImageView) {
        disableAndToggle(selectTopicBackground)
    }

    /**
     * Works like the background stream, but the checkbox is the view that gets disabled.
     */
    private fun bindCheckboxClicks(selectTopicCheckbox: ImageView, selectTopicBackground: ImageView, item: TopicListItem.TopicItem): Observable<TopicAction> =
        selectTopicCheckbox
            .clicks()
            .doOnNext {
                onCheckboxClicked(selectTopicCheckbox)
            }
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .map {
                toggleTopic(item, selectTopicCheckbox, selectTopicBackground)
            }

    private fun onCheckboxClicked(selectTopicCheckbox: ImageView) {
        disableAndToggle(selectTopicCheckbox)
    }

    private fun bindTopicClick(topicView: View, item: TopicListItem.TopicItem): Observable<TopicAction> =
        topicView
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .map {
                openTopicEvent(item)
            }

    private fun openTopicEvent(item: TopicListItem.TopicItem): TopicAction.OpenTopic {
        return TopicAction.OpenTopic(item)
    }

    private fun addTopicView(inflater: LayoutInflater, item: TopicListItem.TopicItem) {
        val topicView = inflater.inflate(R.layout.discover_topic_item, groupContainer, false)

        val topicName = topicView.findViewById<TextView>(R.id.discover_topic_name)
        val topicIcon = topicView.findViewById<TextView>(R.id.discover_topic_icon)
        val topicToggle = topicView.findViewById<ImageView>(R.id.discover_topic_toggle)
        val selectTopicBackground = topicView.findViewById<ImageView>(R.id.discover_tablet_selection_background)

        bindTopicText(item, topicName, topicIcon, topicToggle, selectTopicBackground)

        topicClicks.add(bindTopicClick(topicView, item))
        topicClicks.add(bindCheckboxClicks(topicToggle, selectTopicBackground, item))
        topicClicks.add(bindBackgroundClicks(topicToggle, selectTopicBackground, item))

        groupContainer.addView(topicView)
    }

    private fun addTopics(list: List<TopicListItem.TopicItem>) {
        list.forEach { item ->
            addTopicView(inflater, item)
        }
    }

    private fun bindTopicText(
        item: TopicListItem.TopicItem,
        topicName: TextView,
        topicIcon: TextView,
        topicToggle: ImageView,
        selectTopicBackground: ImageView
    ) {
        topicName.text = item.topicName
        topicIcon.text = IconResolver.resolve(item.icon, itemView.context.getString(R.string.sections_icon))
        topicToggle.setImageDrawable(topicIconDrawable(item.isSelected))
        selectTopicBackground.setImageDrawable(topicBackgroundDrawable(item.isSelected))
    }

    /**
     * Completes once after 500 ms. delay runs on RxJava's computation scheduler, so observeOn
     * moves the completion back to the main thread before any view is touched.
     */
    private fun createDebounce(): Completable =
        Completable
            .complete()
            .delay(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    // Disables the view briefly and enables it again when the delay is over
    private fun disableAndToggle(view: View) {
        // Only one timer reference is kept, so the previous timer is ended here before it is
        // replaced. A timer ended this way re-enables its view through doOnDispose rather than
        // through the completion path.
        pendingDisposable.disposeSafely()
        pendingDisposable =
            createDebounce()
                .doOnSubscribe {
                    disableView(view, it)
                }
                .doOnDispose {
                    // A newer timer replaced this one, so the view is enabled again here.
                    view.isEnabled = true
                }
                .subscribe {
                    resetEnabledOnFinish(view)
                }
    }

    private fun disableView(view: View, disposable: Disposable) {
        view.isEnabled = false
    }

    private fun resetEnabledOnFinish(view: View) {
        // The activity is found from the view so the view is not re-enabled after that activity
        // starts finishing.
        val activity = find(itemView)!!

        if (!activity.isFinishing) {
            view.isEnabled = true
        }
    }

    fun bindGroup(topics: TopicListItem.TopicGroup) {
        // Listeners are cleared only on the container's direct children, which are the row views,
        // before those rows are removed.
        val groupCount = groupContainer.childCount
        if (groupCount > 0) {
            for (index in 0 until groupCount) {
                val child = groupContainer.getChildAt(index)
                child.setOnClickListener(null)
            }
        }
        groupContainer.removeAllViews()
        // After this, any streams taken before the call belong to rows that are no longer shown,
        // so callers must read getTopicClicks again after bindGroup.
        topicClicks.clear()

        groupName.text = topics.groupName

        addTopics(topics.topics)
    }

    /**
     * Returns the live list rather than a copy, so later bindGroup calls change what the caller
     * holds.
     */
    fun getTopicClicks(): List<Observable<TopicAction>> {
        return topicClicks
    }

    companion object
}
