package taptag

import app.gallery.TopicDao
import com.jaltevio.domain.model.Tag
import io.reactivex.Completable

/**
 * Handles a tap on a teaser's tag: the tag is stored as a topic (key "_tag_" plus its id), so the
 * topic screen opened for that key finds it.
 */
class TapTagProcessor(private val topicDao: TopicDao) {

    /**
     * The tag topic is stored unselected and without a list URL; storing it again replaces it.
     */
    fun onTagTapped(tag: Tag): Completable =
        Completable.fromAction {
            topicDao.insertTopic(TopicDao.createDefaultTagTopic(tag, null, false))
        }
}
