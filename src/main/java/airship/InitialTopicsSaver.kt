/*
 * Mirrors topic subscriptions into push tags. The single-topic call adds or removes one tag, while
 * saveInitialTopics loads every topic and sets the tags to the topics' keys. Loading blocks on the
 * repository, so these calls belong on a worker thread.
 */
package airship

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import topics.TopicRepository

class InitialTopicsSaver(
  private val uAirshipWrapper: AirshipWrapper,
  private val topicRepository: TopicRepository
) {

  @WorkerThread
  fun setTopicSubscribed(key: String, subscribed: Boolean) {
    if (subscribed) {
      uAirshipWrapper.addTag(key)
    } else {
      uAirshipWrapper.removeTag(key)
    }
  }

  fun saveInitialTopics(): Completable {
    // fromAction delays the work until subscription and turns a thrown exception into onError.
    return Completable.fromAction { this.saveInitialTopicsSync() }
  }

  @WorkerThread
  fun saveInitialTopicsSync() {
    val topicTags = collectTopicNames()
    uAirshipWrapper.setTags(topicTags)
  }

  /**
   * toSet drops duplicate keys, so two topics that share a key produce one tag.
   */
  private fun collectTopicNames() = loadTopics().map { it.key }.toSet()

  // Throws when the topics cannot be loaded, leaving the existing tags untouched
  private fun loadTopics(): List<Topic> =
    topicRepository.getTopics().blockingGet()
}
