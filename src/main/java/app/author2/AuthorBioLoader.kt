/*
 * Loads an author's bio in the background and reports the outcome as an AuthorBioEvent on the
 * global EventBus. A success event carries the repository's result; a failure event carries the
 * author id and the error, which is also logged.
 */
package app.author2

import android.annotation.SuppressLint
import app.config.ConfigurationStorage
import com.jaltevio.news.remote.util.UrlBuilder
import eventbus.EventBus
import schedulers.SchedulerProvider
import events.AuthorBioEvent
import logging.Logger
import io.reactivex.Single
import retrofit2.HttpException
import config.FlavorConfig
import java.io.IOException

class AuthorBioLoader(private val authorBioRequest: AuthorBioRepository, private val schedulerProvider: SchedulerProvider, private val configurationStorage: ConfigurationStorage, private val flavorConfig: FlavorConfig) {
    @SuppressLint("CheckResult")
    fun loadAuthor(authorId: String) {
        // fromCallable defers reading the base URL until subscription, so that read also runs on
        // the io scheduler and any throw reaches the error handler. Nothing here moves the result
        // back to the main thread.
        Single.fromCallable { configurationStorage.getArticleApiUrl() }
            .map { url -> buildAuthorUrl(url, authorId) }
            .flatMap { url -> authorBioRequest.fetchAuthorBio(url) }
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { trackAuthorLoaded(it) },
                { logLoadError(authorId, it) })
    }

    private fun buildAuthorUrl(url: String, authorId: String) = UrlBuilder.buildAuthorProfileUrl(
        url, flavorConfig.getPlatform(), flavorConfig.getPublicationId().toString(), authorId)

    private fun logLoadError(authorId: String, e: Throwable) {
        EventBus.instance().post(AuthorBioEvent(authorId, e))
        // The event goes out first for every error. IOException and HttpException are logged as
        // warnings, the latter with its HTTP code, and anything else as an error.
        if (e is IOException) {
            Logger.w(e, "Failed to get author bio: $authorId")
        } else if (e is HttpException) {
            Logger.w(e, "Failed to get author bio: $authorId, errorCode=" + e.code())
        } else {
            Logger.e(e, "Failed to get author bio: $authorId")
        }
    }

    /**
     * The string is the id that AuthorBioRepository returns after saving the author, so listeners
     * receive an id, not bio text.
     */
    private fun trackAuthorLoaded(it: String) {
        EventBus.instance()
            .post(AuthorBioEvent(it))
    }
}
