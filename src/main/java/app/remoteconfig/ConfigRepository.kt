/*
 * Fetches the remote configuration, hands it to a sync processor and announces the outcome on the
 * event bus. The constructor builds the config URL once from the flavor settings. loadConfig
 * returns a cold Completable that fetches with retries and then syncs, so nothing happens until it
 * is subscribed. refreshConfig subscribes to it on the io scheduler and posts
 * TopicListUpdatedEvent on success or ConfigErrorEvent on failure. getAuthorsBaseUrl reads the
 * list API URL from configuration storage.
 */
package app.remoteconfig

import android.annotation.SuppressLint
import app.config.ConfigurationStorage
import app.configsync.ConfigSyncProcessor
import app.topic.ConfigErrorEvent
import app.topic.TopicListUpdatedEvent
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.util.UrlBuilder
import config.AppInfo
import config.FlavorConfig
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.SchedulerProvider
import timber.log.Timber

interface ConfigRepository {
    fun refreshConfig()
    fun loadConfig(): Completable

    /**
     * Marks whether the stored topics were reset (cleared for a reload from the config); the
     * topics pager clears the mark once it has dropped its topics.
     */
    fun setTopicsReset(topicsReset: Boolean)

    class ConfigRepositoryImpl(
            flavorConfig: FlavorConfig,
            private val schedulerProvider: SchedulerProvider,
            private val remoteService: RemoteService.Endpoints,
            private val processor: ConfigSyncProcessor,
            appInfo: AppInfo,
            private val configurationStorage: ConfigurationStorage
    ) : ConfigRepository {

        @Volatile
        private var topicsReset = false

        override fun setTopicsReset(topicsReset: Boolean) {
            this.topicsReset = topicsReset
        }

        private val configUrl: String

        init {
            val flavor = flavorConfig.publisherName
            val environment = flavorConfig.apiVersion

            // The base URL is set before the config URL is built on the next line. UrlBuilder is
            // called without an instance, so this setting is shared by all of its callers and each
            // new instance of this class resets it.
            UrlBuilder.setBaseUrl(appInfo.baseUrl)
            // Computed once at construction, so later changes to flavorConfig are not seen by
            // loadConfig.
            configUrl = UrlBuilder.getConfigUrl(flavor, environment)
        }

        private fun logConfigError(e: Throwable) {
            Timber.e(e, "Failed to get/process config: " + e.message)
            EventBus.instance().post(ConfigErrorEvent())
        }

        private fun onConfigLoaded() {
            EventBus.instance().post(TopicListUpdatedEvent())
        }

        override fun loadConfig(): Completable {
            return remoteService
                    .getConfig(configUrl)
                    .retry(2L)
                    .flatMapCompletable { configResponseDto -> processor.syncConfig(configResponseDto) }
        }

        @SuppressLint("CheckResult")
        override fun refreshConfig() {
            // The returned Disposable is dropped, so the refresh cannot be cancelled. No observeOn
            // is applied, so onConfigLoaded and logConfigError run on the thread that finishes the
            // work.
            loadConfig()
                    .subscribeOn(schedulerProvider.io())
                    .subscribe({ onConfigLoaded() }) { e -> logConfigError(e) }
        }

        /**
         * The list API URL of the last synced config, read when subscribed; it fails while no
         * config has been synced.
         */
        override fun getAuthorsBaseUrl(): Single<String> =
                Single.fromCallable { configurationStorage.listApiUrl }
    }

    fun getAuthorsBaseUrl(): Single<String>
}
