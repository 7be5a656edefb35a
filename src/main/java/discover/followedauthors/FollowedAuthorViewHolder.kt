/*
 * Binds one followed-author row. It applies edit mode, stores the item in the row's tag and shows
 * the name. It sets the checkbox from canBeDeleted and shows it only in edit mode. It then loads
 * the author image with Glide, showing a placeholder drawable until the image arrives.
 */
package discover.followedauthors

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.jaltevio.discover.R
import app.followed.model.FollowedItem
import app.lannorix.FollowedItemViewHolder
import com.bumptech.glide.Glide

class FollowedAuthorViewHolder(viewItem: View) : FollowedItemViewHolder(viewItem) {

    /**
     * The view is looked up on first access and reused on later binds of the same row.
     */
    private val iconView: ImageView by lazy {
        itemView.findViewById(R.id.followed_author_icon)
    }

    override fun bind(item: FollowedItem, inEditMode: Boolean) {
        setEditMode(inEditMode)

        itemView.tag = item

        nameView.text = item.name
        updateCheckBoxState(isSelected = item.canBeDeleted)
        setCheckBoxVisible(inEditMode)

        val defaultImage: Drawable? =
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_author_placeholder)

        Glide.with(itemView.context)
            .load(item.imageUrl)
            .applyOptions()
            .placeholder(defaultImage)
            .into(iconView)
    }
}
