/*
 * Writes the topic part of the config response to the database in four ordered steps. The sorted
 * topic list replaces all stored topics, groups absent from topicsOrder are deleted, selections
 * fall back to defaults when none remain, and the top stories count is refreshed. Topics are built
 * per group, podcast topics are dropped when the flavor disables podcasts, and ExplicitOrdering
 * sorts the rest by topicsOrder.
 */
package app.configsync

import android.database.sqlite.SQLiteDatabase

import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo.TopicInfo

import logging.Logger

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable

import config.FlavorConfig
import app.model.FeatureFlag

import app.gallery.TopicDao
import app.util.hasNoItems
import app.util.sortWithComparator

class TopicsProcessor(
    private val topicDao: TopicDao,
    private val flavorConfig: FlavorConfig,
    private val topStoriesArticlesCountUpdater: TopStoriesCountUpdater,
) {

    //region Save topics info data

    /**
     * This method is called from syncConfig ONLY after syncOnboarding has finished.
     */
    fun saveTopicsConfig(db: SQLiteDatabase, configResponseDto: ConfigResponseDto): Completable =
        Completable.concatArray(
            saveOrderedTopics(db, configResponseDto),
            saveTopicGroups(db, configResponseDto),
            clearStaleTopics(db),
            updateTopStoriesCount(db)
        )

    private fun saveOrderedTopics(db: SQLiteDatabase, configResponseDto: ConfigResponseDto): Completable =
        Completable.fromAction {
            // fetchOrderedTopics blocks inside this action, so a topic whose key is missing from
            // topicsOrder makes the sort throw, failing this step and the whole chain.
            val topics = fetchOrderedTopics(configResponseDto)
            topicDao.replaceAllTopics(db, topics)
        }

    private fun saveTopicGroups(db: SQLiteDatabase, configResponseDto: ConfigResponseDto): Completable {
        return Completable.fromAction {
            // Group keys come from topicsOrder rather than topicGroups, so a group sent in
            // topicGroups but missing from the order is deleted.
            val groupKeys = extractUniqueGroupKeys(configResponseDto.topicsOrder)
            topicDao.deleteGroupsNotIn(db, groupKeys)
        }
    }

    private fun clearStaleTopics(db: SQLiteDatabase): Completable {
        return Completable
            .fromAction {
                // This check runs after the replace and delete above; if no topic is still
                // selected, defaults are restored.
                if (hasNoItems(topicDao.getSelectedTopicDbs()))
                    topicDao.resetSelectionsToDefault(db)
            }
    }

    private fun updateTopStoriesCount(db: SQLiteDatabase): CompletableSource {
        // This is called while saveTopicsConfig builds its chain, so the count is read then,
        // before any topic rows above are written; only the database write waits its turn.
        return topStoriesArticlesCountUpdater.updateTopStoriesCount(db)
    }

    /**
     * Returns sorted list of the topics
     * Flattening the groups..
     */
    fun fetchOrderedTopics(configResponseDto: ConfigResponseDto): List<FeatureFlag> {
        return Observable.fromIterable(configResponseDto.topicGroups)
            .flatMap { buildGroupTopics(it) }
            .toList()
            .map { orderTopics(configResponseDto.topicsOrder, it) }
            .blockingGet()
    }

    private fun buildGroupTopics(groupInfo: GroupInfo): Observable<FeatureFlag> {
        return Observable.fromIterable(groupInfo.topics)
            .filter { topic -> shouldIncludeTopic(topic) }
            .map { topicInfo -> TopicDao.fromConfigTopicInfo(groupInfo.key, topicInfo) }
    }

    private fun shouldIncludeTopic(topic: TopicInfo): Boolean {
        // Non-podcast topics always pass, while a podcast topic passes only when the flavor
        // enables podcasts; for example, news_podcast is dropped and logged when podcasts are off.
        return if (isPodcastsEnabled() || !isPodcastTopic(topic)) {
            true
        } else {
            Logger.i("Podcasts disabled, ignoring topic: " + topic.key)
            false
        }
    }

    private fun isPodcastsEnabled(): Boolean {
        return flavorConfig.isPodcastsEnabled
    }

    private fun isPodcastTopic(topic: TopicInfo): Boolean {
        // Matching is a plain substring test, so the marker can appear anywhere in the key.
        return topic.key.contains("_podcast")
    }

    private fun orderTopics(
        orderedTopics: List<ConfigResponseDto.TopicId>,
        unorderedTopics: List<FeatureFlag>
    ): List<FeatureFlag> {
        val topics = ArrayList(unorderedTopics)
        sortWithComparator(ExplicitOrdering(orderedTopics), topics)
        return topics
    }

    fun extractUniqueGroupKeys(topics: List<ConfigResponseDto.TopicId>?): List<String> {
        // distinct keeps the first occurrence, so group keys follow their first appearance in
        // topicsOrder; for example, [g1/a, g2/b, g1/c] gives [g1, g2].
        return Observable.fromIterable(topics)
            .map { it.topicGroupKey }
            .distinct()
            .toList()
            .blockingGet()
    }

    //endregion
}
