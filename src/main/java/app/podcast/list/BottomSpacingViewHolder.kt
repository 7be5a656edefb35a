/*
 * Holds the bottom spacing row, whose bind leaves the view unchanged.
 */
package app.podcast.list

import android.view.View
import app.podcast.model.ListItem

class BottomSpacingViewHolder(view: View) : PodcastViewHolder(view) {

    override fun bind(viewModel: ListItem) {}
}
