/*
 * Loads an article in two forms. getArticle returns a Single that builds the article URL from the
 * configured API base and delegates to ArticleFetcher. requestArticle runs that Single on the io
 * scheduler and reports the outcome as an EventBus event.
 */
package article.sync

import android.annotation.SuppressLint
import app.article.events.ArticleErrorEvent
import app.article.events.ArticleRequestContentEvent
import eventbus.EventBus
import config.FlavorConfig
import app.mirror.config.MirrorConfiguration
import schedulers.SchedulerProvider
import com.jaltevio.news.remote.util.UrlBuilder
import io.reactivex.Single

interface ArticleRepository {
    fun requestArticle(articleId: String)
    fun getArticle(articleId: String): Single<ArticleRequestResult>

    class ArticleRepositoryImpl(
        private val articleRequest: ArticleFetcher,
        private val schedulerProvider: SchedulerProvider,
        private val configurationStorage: MirrorConfiguration,
        private val flavorConfig: FlavorConfig
    ) : ArticleRepository {

        private fun buildArticleUrl(articleApiUrl: String, articleId: String): String {
            // The platform, the version code as a string and the requested id are all passed to
            // the URL builder together with the base URL.
            return UrlBuilder.buildArticleUrl(
                articleApiUrl, flavorConfig.platform,
                flavorConfig.appVersionCode.toString(), articleId
            )
        }

        private fun logFailure(articleId: String, throwable: Throwable) {
            EventBus.instance().post(ArticleErrorEvent(articleId, throwable))
        }

        private fun publishSuccess(result: ArticleRequestResult) {
            EventBus.instance().post(ArticleRequestContentEvent(result))
        }

        // This is fire-and-forget: the Disposable is dropped, so the request cannot be cancelled.
        // Success posts ArticleRequestContentEvent, and failure posts ArticleErrorEvent carrying
        // the requested id.
        @SuppressLint("CheckResult")
        override fun requestArticle(articleId: String) {
            getArticle(articleId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    { result -> publishSuccess(result) },
                    { throwable -> logFailure(articleId, throwable) })
        }

        override fun getArticle(articleId: String): Single<ArticleRequestResult> {
            // Reading the API URL inside fromCallable defers it to subscription, so it runs on the
            // subscribing scheduler (io when called from requestArticle). An exception there
            // reaches the error path instead of being thrown to the caller.
            return Single.fromCallable {
                configurationStorage.getArticleApiUrl()
            }
                .map { apiUrl ->
                    buildArticleUrl(apiUrl, articleId)
                }
                .flatMap { url ->
                    articleRequest.fetchArticle(url, articleId)
                }
        }
    }
}
