/*
 * Writes a TopicHeader's group name into the row's discover_header_name text view. The view is
 * looked up on the first bind and reused each time the holder is recycled.
 */
package app.discover.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.followed.model.TopicListItem
import com.jaltevio.discover.R

/**
 * The title row of a topic group.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val groupName: TextView by lazy {
        itemView.findViewById(R.id.discover_header_name)
    }

    fun bind(item: TopicListItem.TopicHeader) {
        groupName.text = item.groupName
    }
}
