/*
 * Binds a followed tag to the shared followed-item row: it applies edit mode, stores the item as
 * the view tag, shows the name and shows the checkbox's state and visibility.
 */
package app.pelrotec

import android.view.View
import app.followed.model.FollowedItem
import app.lannorix.FollowedItemViewHolder

class FollowedTagViewHolder(viewItem: View) : FollowedItemViewHolder(viewItem) {
    override fun bind(item: FollowedItem, inEditMode: Boolean) {
        setEditMode(inEditMode)
        itemView.tag = item
        nameView.text = item.name
        updateCheckBoxState(item.canBeDeleted)
        setCheckBoxVisible(inEditMode)
    }
}
