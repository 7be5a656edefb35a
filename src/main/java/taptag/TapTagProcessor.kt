package taptag

import app.gallery.TopicDao
import app.remoteconfig.ConfigRepository
import com.jaltevio.domain.model.Tag
import com.jaltevio.news.remote.util.UrlBuilder
import config.FlavorConfig
import io.reactivex.Completable

/**
 * A tapped tag becomes a topic of its own (stored under [TopicDao.tagTopicKey]), so that its page
 * can be opened like any topic's. Its article list is the tag's list in the config's list API. A
 * tag stored before is kept as it is, unless it was stored without that list.
 */
class TapTagProcessor(
    private val topicDao: TopicDao,
    private val configRepository: ConfigRepository,
    private val flavorConfig: FlavorConfig
) {

    fun onTagTapped(tag: Tag): Completable =
        configRepository.getAuthorsBaseUrl().flatMapCompletable { listApi ->
            Completable.fromAction {
                // getTopicByKey throws when no row has the key.
                val stored = runCatching { topicDao.getTopicByKey(TopicDao.tagTopicKey(tag.id)) }.getOrNull()
                if (stored?.restUrl.isNullOrEmpty()) {
                    val url = UrlBuilder.buildTagUrl(listApi, flavorConfig.platform, flavorConfig.appVersionCode.toString(), tag.id.toString())
                    topicDao.insertTopic(TopicDao.createDefaultTagTopic(tag, url, stored?.isFollowed ?: false))
                }
            }
        }
}
