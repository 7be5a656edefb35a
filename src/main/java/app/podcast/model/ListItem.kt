package app.podcast.model

/**
 *  Sealed class to define "loading" and "podcast" items in the podcast list.
 */
sealed class ListItem {

    object LoadingItem : ListItem()

    data class PodcastItem(
        val id: String,
        val podcastUrl: String,
        val imageUrl: String,
        val headline: String,
        val leadText: String,
        val dateTime: String,
        val duration: String,
        val tag: String,
        val flag: String,
        val mediaStatus: Int,
    ) : ListItem() {

        /**
         * This empty companion lets extension functions be declared on PodcastItem.Companion.
         */
        companion object
    }
}
