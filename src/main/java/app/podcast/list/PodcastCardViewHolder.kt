/*
 * Wraps a PodcastCardView and passes bind to it; any item that is not a PodcastItem fails the
 * cast.
 */
package app.podcast.list

import app.podcast.model.ListItem

class PodcastCardViewHolder(podcastCard: PodcastCardView) : PodcastViewHolder(podcastCard) {

    override fun bind(viewModel: ListItem) {
        ((itemView as PodcastCardView)).bind(viewModel as ListItem.PodcastItem)
    }
}
