package taptag

import app.gallery.TopicDao
import com.jaltevio.domain.model.Tag
import io.reactivex.Completable

/**
 * A tapped tag becomes a topic of its own (stored under [TopicDao.tagTopicKey]), so that its page
 * can be opened like any topic's. A tag stored before is kept as it is.
 */
class TapTagProcessor(private val topicDao: TopicDao) {

    fun onTagTapped(tag: Tag): Completable =
        Completable.fromAction {
            val key = TopicDao.tagTopicKey(tag.id)
            // getTopicByKey throws when no row has the key.
            if (runCatching { topicDao.getTopicByKey(key) }.isFailure) {
                topicDao.insertTopic(TopicDao.createDefaultTagTopic(tag, null, false))
            }
        }
}
