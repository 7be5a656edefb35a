package topic.sync

import android.annotation.SuppressLint
import app.altafen.TopicUpdateErrorEvent
import app.altafen.TopicUpdateEvent
import app.cache.ArticleCache
import app.cache.OnboardingCache
import app.cache.TopicCache
import config.AppInfo
import eventbus.EventBus
import io.reactivex.Completable
import jobs.ContentJobManager
import schedulers.SchedulerProvider
import java.io.IOException

/**
 * The topic sync side: fetches a stored topic's list from its URL and keeps the caches in step.
 */
interface TopicRepository {
    fun refreshTopic(topicKey: String, force: Boolean)

    /**
     * The job manager and the app info are handed in by app.injection.RepositoryModule; the sync
     * itself needs neither.
     */
    class TopicRepositoryImpl(
        private val topicRequest: RemoteTopicFetcher,
        tmJobManager: ContentJobManager,
        private val articlesDataStore: ArticleCache,
        private val selectedTopicsStore: OnboardingCache,
        private val topicDataStore: TopicCache,
        appInfo: AppInfo,
        private val schedulers: SchedulerProvider
    ) : TopicRepository {

        /**
         * The stored ETag is sent unless the refresh is forced, so an unchanged topic answers 304
         * and nothing is written. A topic without a URL is not fetched.
         */
        private fun syncTopic(topicKey: String, force: Boolean): Completable =
            topicDataStore.fetchTopic(topicKey)
                .map { topic -> RemoteTopicFetcher.FetchRequest(topic.restUrl ?: "", topicKey, if (force) "" else topic.etag) }
                .flatMapCompletable { request ->
                    if (request.hasUrl()) topicRequest.fetchTopic(request) else Completable.complete()
                }

        private fun invalidateCaches(topicKey: String) {
            // The topic row holds the new ETag and the topic's articles may have changed.
            articlesDataStore.invalidateKey(topicKey)
            topicDataStore.invalidateKey(topicKey)
            selectedTopicsStore.invalidateAll()
        }

        /**
         * A 4xx answer is a client error; it is an IOException too, so both flags are set then.
         */
        private fun postError(topicKey: String, e: Throwable) {
            EventBus.instance().post(
                TopicUpdateErrorEvent(topicKey, e is RemoteTopicFetcher.HttpErrorException, e is IOException)
            )
        }

        /**
         * The Disposable is discarded, so a refresh cannot be cancelled. Listeners learn of its
         * start, end and failure through EventBus events keyed by topicKey.
         */
        @SuppressLint("CheckResult")
        override fun refreshTopic(topicKey: String, force: Boolean) {
            syncTopic(topicKey, force)
                .doOnSubscribe { EventBus.instance().post(TopicUpdateEvent(topicKey, true)) }
                .subscribeOn(schedulers.io())
                .subscribe(
                    {
                        invalidateCaches(topicKey)
                        EventBus.instance().post(TopicUpdateEvent(topicKey, false))
                    },
                    { e -> postError(topicKey, e) })
        }
    }
}
