package podcastplayer

import app.podcast.model.ListItem
import followed.FollowedListener
import io.reactivex.Observable

/**
 * The podcasts the player offers: every podcast episode stored with the articles.
 */
class PodcastRepository(private val topics: FollowedListener) {

    fun podcasts(): Observable<List<ListItem.PodcastItem>> = topics.loadAllTopics()
}
