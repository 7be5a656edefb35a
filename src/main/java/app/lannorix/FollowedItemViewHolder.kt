/*
 * Base row holder for a followed-items list that turns row clicks and long clicks into
 * FollowedItemEvent streams and draws a selection checkbox. The row's FollowedItem is read from
 * itemView.tag when each event fires, so the tag must hold one by then or the cast throws. Each
 * event disables the checkbox for 500 ms, and only the first event in a 500 ms window passes. A
 * click becomes an open or a toggle event depending on the flag set by setEditMode; toggles and
 * long clicks also redraw the checkbox from the item's canBeDeleted.
 */
package app.lannorix

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.followed.model.FollowedItem
import com.jaltevio.discover.followed_content.FollowedItemEvent
import com.jaltevio.discover.DrawableIds
import com.jaltevio.discover.ViewIds
import rx.RxUtil
import io.reactivex.disposables.Disposable
import id.getViewRect
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import app.android.activity
import app.android.ViewUtils.createExpandedTouchDelegate
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks

abstract class FollowedItemViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    /**
     * Read inside the map on each click rather than at subscription, so a later setEditMode call
     * affects clicks that come after it.
     */
    private var editMode: Boolean = false

    /**
     * Holds the running re-enable timer, so that a new event can cancel it before starting its
     * own.
     */
    private var pendingDebounce: Disposable? = null

    abstract fun bind(item: FollowedItem, inEditMode: Boolean)

    private val deleteCheckBox: ImageView by lazy {
        itemView.findViewById<ImageView>(ViewIds.followed_item_toggle)
    }

    val nameView: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.followed_item_name)
    }

    init {
        // Expand the checkbox's touch area once the view is laid out
        itemView.post { attachTouchDelegate(this) }
    }

    fun setCheckBoxVisible(isVisible: Boolean) {
        if (isVisible) {
            deleteCheckBox.visibility = View.VISIBLE
        } else {
            deleteCheckBox.visibility = View.GONE
        }
    }

    fun setEditMode(inEditMode: Boolean) {
        editMode = inEditMode
    }

    fun updateCheckBoxState(isSelected: Boolean) {
        val checkBox = deleteCheckBox
        checkBox.setImageDrawable(selectionDrawable(isSelected))
        // AnimatedVectorDrawable exists only from API 21, so older devices show the drawable
        // without animating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animatable = checkBox.drawable
            if (animatable is AnimatedVectorDrawable) {
                animatable.start()
            }
        }
    }

    /**
     * In edit mode a click updates the checkbox and yields a ToggleEvent; otherwise it yields an
     * OpenEvent for the tagged item.
     */
    fun clickStream(): Observable<FollowedItemEvent> {
        return itemView.clicks()
            .preventDoubleClicks(deleteCheckBox)
            .map { if (editMode) editModeClickEvent(itemView) else FollowedItemEvent.OpenEvent(getFollowedTag(itemView)) }
    }

    fun interactions(): Observable<FollowedItemEvent> {
        // Each source keeps its own 500 ms throttle, so a click and a long click close together
        // can both pass.
        return Observable
            .merge(
                longClickStream(),
                clickStream()
            )
    }

    private fun editModeClickEvent(itemView: View): FollowedItemEvent.ToggleEvent {
        val tag = getFollowedTag(itemView)
        // The checkbox shows the item's canBeDeleted value instead of flipping its current state.
        updateCheckBoxState(tag.canBeDeleted)
        return FollowedItemEvent.ToggleEvent(tag)
    }

    private fun longClickStream() = itemView.longClicks()
        .preventDoubleClicks(deleteCheckBox)
        .map { longClickEvent(itemView) }

    private fun longClickEvent(itemView: View): FollowedItemEvent.LongClickEvent {
        val tag = getFollowedTag(itemView)
        updateCheckBoxState(tag.canBeDeleted)
        return FollowedItemEvent.LongClickEvent(tag)
    }

    private fun selectionDrawable(isSelected: Boolean): Drawable {
        val context = itemView.context
        return if (isSelected) {
            // The !! turns a drawable that cannot be loaded into an exception.
            AppCompatResources.getDrawable(context, DrawableIds.ic_checkbox_on)!!
        } else {
            AppCompatResources.getDrawable(context, DrawableIds.ic_checkbox_off)!!
        }
    }

    /**
     * Delivered on AndroidSchedulers.mainThread() because the subscriber changes the view's enabled
     * state.
     */
    private fun createDebounceCompletable(): Completable {
        return Completable
            .complete()
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun disableForDebounce(viewToDisable: View) {
        // Cancelling the previous timer means that, with rapid events, the view stays disabled
        // until 500 ms after the last one.
        RxUtil.dispose(pendingDebounce)
        pendingDebounce = createDebounceCompletable()
            .doOnSubscribe { viewToDisable.isEnabled = false }
            .subscribe {
                // The view is re-enabled only while the hosting activity is not finishing.
                if (!itemView.activity?.isFinishing!!) {
                    viewToDisable.isEnabled = true
                }
            }
    }

    // Disables the view briefly on each event and drops repeated events within the window
    private fun <T> Observable<T>.preventDoubleClicks(viewToDisable: View): Observable<T> {
        // doOnNext runs before throttleFirst, so even dropped events restart the disable timer;
        // for example, clicks at 0 and 300 ms emit one event but keep the view disabled until 800
        // ms.
        return doOnNext {
            disableForDebounce(viewToDisable)
        }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
    }

    private fun getFollowedTag(view: View): FollowedItem {
        // Throws if the tag is not a FollowedItem, including when it is null.
        return view.tag as FollowedItem
    }

    private fun attachTouchDelegate(viewHolder: FollowedItemViewHolder) {
        // The delegate is built from the checkbox rectangle that getViewRect returns, read after
        // the posted layout pass.
        viewHolder.deleteCheckBox?.let { checkBox ->
            checkBox.touchDelegate = createExpandedTouchDelegate(
                viewHolder.deleteCheckBox,
                getViewRect(checkBox)
            )
        }
    }

}
