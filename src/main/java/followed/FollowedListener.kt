package followed

import app.podcast.model.ListItem
import io.reactivex.Observable

/**
 * Where the podcast player takes its podcasts from: all of them, or those of one topic, and the
 * topics the listener follows.
 */
interface FollowedListener {

    /** The next getTopic for this topic reads it again. */
    fun invalidateTopic(topic: String)

    fun loadAllTopics(): Observable<List<ListItem.PodcastItem>>

    /** Marks the topic as followed. */
    fun saveTopic(topic: String)

    fun getTopic(topic: String): Observable<List<ListItem.PodcastItem>>
}
