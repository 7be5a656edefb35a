/*
 * When updateTopStoriesCount is called, reads the top stories article count from the supplied
 * function right away and logs it. It returns a Completable that writes the count through the
 * topic DAO only when the count is above zero; otherwise the Completable is already complete.
 */
package app.configsync

import android.database.sqlite.SQLiteDatabase

import logging.Logger

import io.reactivex.Completable

import app.gallery.TopicDao

class TopStoriesCountUpdater(
    private val topicDao: TopicDao,
    private val getTopicStoriesCount: () -> Long
) {

    fun updateTopStoriesCount(db: SQLiteDatabase?): Completable {
        val topStoriesArticlesCount = getTopicStoriesCount.invoke()
        Logger.log("TopStories articles count: $topStoriesArticlesCount")
        return if (topStoriesArticlesCount > 0) {
            saveTopStoriesCount(db, topStoriesArticlesCount)
        } else {
            Completable.complete()
        }
    }

    private fun saveTopStoriesCount(
        db: SQLiteDatabase?,
        topStoriesArticlesCount: Long
    ) = Completable.fromAction { topicDao.updateTopStoriesCount(db, topStoriesArticlesCount) }
}
