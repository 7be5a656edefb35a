/*
 * Fetches an Instagram embed's HTML from a remote oEmbed service and stores it as article content.
 * fetchEmbedFromMirror opens the mirror database and delegates to fetchEmbed, which rejects a
 * missing id, builds the request option from two config values joined by a pipe, maps the response
 * to its HTML and saves that HTML on success.
 */
package article.sync

import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import app.gallery.ContentTypeHelper
import com.jaltevio.social.data.InstagramRemoteService
import com.jaltevio.social.model.instagram.dto.InstagramEmbedResponse
import config.FlavorConfig
import io.reactivex.Single

class InstagramEmbedProcessor(
    private val instagramRemoteService: InstagramRemoteService.Endpoints,
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val contentTypeHelper: ContentTypeHelper,
    private val flavorConfig: FlavorConfig
) {
    fun fetchEmbedFromMirror(topicKey: String, articleId: String, instagramId: String): Single<String> {
        val mirrorDb = mirrorDatabaseHelper.writableDatabase
        return fetchEmbed(mirrorDb, topicKey, articleId, instagramId)
    }

    fun fetchEmbed(db: SQLiteDatabase, topicKey: String, articleId: String, instagramId: String?): Single<String> {
        // A null or empty id yields a failed Single rather than a thrown exception.
        if (instagramId.isNullOrEmpty()) return Single.error(IllegalArgumentException("Missing Instagram ID: $instagramId"))

        val instagramOEmbedOption = flavorConfig.facebookAppId + "|" + flavorConfig.facebookClientToken
        return InstagramRemoteService.getEmbed(instagramRemoteService, instagramId, instagramOEmbedOption)
            .map(::extractHtml)
            .doOnSuccess { html -> saveEmbedHtml(db, topicKey, articleId, instagramId, html) }
    }

    /**
     * The !! makes a null html throw, so the Single fails and nothing is saved.
     */
    private fun extractHtml(response: InstagramEmbedResponse) = response.html!!

    private fun saveEmbedHtml(db: SQLiteDatabase, topicKey: String, articleId: String, instagramId: String, html: String) {
        contentTypeHelper.saveInstagramEmbed(db, topicKey, articleId, instagramId, html)
    }
}
