/*
 * Imports one article in the background through the article fetcher taken from the Hilt entry
 * point. createRequest packs the topic key, the server article id and the ArticleContent row id
 * and prefix into input Data, then tags the request and can delay it. createWork reads the same
 * keys back, rebuilds ArticleContent and reports success once importArticle completes. An error
 * from importArticle fails the work.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.gallery.ArticleContent
import dagger.hilt.android.EntryPointAccessors
import article.sync.ArticleFetchRequest
import entrypoint.WorkerEntryPoint
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class ArticleContentWorker(
        private val context: Context,
        workerParams: WorkerParameters
        ) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // These two reads throw if a key is absent. createRequest always sets both keys.
        val topicKey = inputData.getString(KEY_TOPIC_KEY)!!
        val originServerArticleId = inputData.getString(KEY_ARTICLE_ID)!!
        val rawId = inputData.getLong(KEY_COMPOSITE_RAW_ID, 0)
        val prefix = inputData.getString(KEY_COMPOSITE_PREFIX) ?: ""
        val articleContent = ArticleContent(rawId, prefix)
        // WorkManager, not Hilt, constructs this worker, so its dependencies are pulled from the
        // application-level entry point.
        val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, WorkerEntryPoint::class.java)

        return entryPoint.articleFetcher().importArticle(ArticleFetchRequest(topicKey, originServerArticleId, articleContent))
                .toSingleDefault(Result.success())
    }

    companion object {
        private const val KEY_TOPIC_KEY = "key_topic_key"
        private const val KEY_ARTICLE_ID = "key_article_id"
        private const val KEY_COMPOSITE_RAW_ID = "key_composite_raw_id"
        private const val KEY_COMPOSITE_PREFIX = "key_composite_prefix"

        private fun buildInputData(
                topicKey: String,
                originServerArticleId: String,
                articleTableId: ArticleContent
        ): Data {
            // getLong returns the stored row id only if rowId() yields a Long. Any other type
            // stored here is read back as the default 0.
            val inputData = arrayOf(
                    KEY_TOPIC_KEY to topicKey,
                    KEY_ARTICLE_ID to originServerArticleId,
                    KEY_COMPOSITE_RAW_ID to articleTableId.rowId(),
                    KEY_COMPOSITE_PREFIX to articleTableId.prefix()
            )

            val dataBuilder = Data.Builder()
            // Data.Builder.put accepts only the value types that Data supports and throws
            // IllegalArgumentException for any other type.
            inputData.forEach{ entity -> dataBuilder.put(entity.first, entity.second)}

            return dataBuilder.build()
        }

        fun createRequest(topicKey: String, originServerArticleId: String, articleTableId: ArticleContent, useDelay: Boolean): OneTimeWorkRequest {
            // The tags let all such jobs, or only those for one article key or one topic, be
            // queried or cancelled together.
            val builder = OneTimeWorkRequest.Builder(ArticleContentWorker::class.java)
                    .setInputData(buildInputData(topicKey, originServerArticleId, articleTableId))
                    .setConstraints(Constraints.NONE)
                    .addTag("ArticleContentWorker")
                    .addTag(articleTableId.key())
                    .addTag(topicKey)

            if (useDelay) {
                // Adding a one-second delay is the only effect useDelay has.
                builder.setInitialDelay(1000, TimeUnit.MILLISECONDS)
            }

            return builder.build()
        }
    }
}
