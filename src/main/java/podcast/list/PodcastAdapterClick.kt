package podcast.list

import android.view.View
import app.podcast.model.ListItem

/**
 * A click on a podcast card: on the card itself or on its play button.
 */
sealed class PodcastAdapterClick(val view: View, val viewModel: ListItem.PodcastItem) {
    class PodcastCardClick(view: View, viewModel: ListItem.PodcastItem) : PodcastAdapterClick(view, viewModel)
    class PodcastPlayClick(view: View, viewModel: ListItem.PodcastItem) : PodcastAdapterClick(view, viewModel)
}
