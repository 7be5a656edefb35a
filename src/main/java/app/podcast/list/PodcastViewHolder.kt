/*
 * Common base for the adapter's holders, each filling its row from a ListItem in bind.
 */
package app.podcast.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast.model.ListItem

abstract class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(viewModel: ListItem)
}
