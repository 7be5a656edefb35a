package articles

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateFormat
import android.text.format.DateUtils
import app.podcast.model.ListItem
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import common.CacheFileNameGenerator
import imageurls.UrlResolver
import java.util.Date

/**
 * Turns the podcast episodes stored with the articles into the podcast list's items, and those
 * items into what the podcast player plays.
 */
interface ImageContentTypeHelper {

    /** Only podcast episodes become items; the article's other contents are left out. */
    fun isPodcast(content: Content): Boolean

    /**
     * The item of one episode of the article: the episode's own title and art when it has them,
     * else the article's.
     */
    fun createItem(article: ArticleUi, content: Content): ListItem.PodcastItem

    /** The player's entry of an item: its id, audio URL, title, lead text and art. */
    fun map(item: ListItem.PodcastItem): MediaMetadataCompat

    class Mapper(
        private val context: Context,
        private val urlResolver: UrlResolver,
        private val cacheFileNameGenerator: CacheFileNameGenerator
    ) : ImageContentTypeHelper {

        override fun isPodcast(content: Content): Boolean = content.type == PODCAST_TYPE

        override fun createItem(article: ArticleUi, content: Content): ListItem.PodcastItem =
            ListItem.PodcastItem(
                id = "${article.id}:${content.rowId}",
                podcastUrl = content.link.orEmpty(),
                imageUrl = urlResolver.process(content.imageUrl ?: article.fallbackImageUrl),
                headline = content.title ?: article.headline,
                leadText = article.leadText.orEmpty(),
                dateTime = DateFormat.getMediumDateFormat(context).format(Date(article.publishedDate)),
                // The episode's length is given in seconds; none is shown when it is unknown.
                duration = if (content.duration > 0) DateUtils.formatElapsedTime(content.duration) else "",
                tag = article.tags.firstOrNull()?.name.orEmpty(),
                flag = article.flag.orEmpty(),
                mediaStatus = 0
            )

        override fun map(item: ListItem.PodcastItem): MediaMetadataCompat =
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.podcastUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.headline)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.headline)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.leadText)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, Uri.parse(item.imageUrl).toString())
                .build()

        private companion object {
            const val PODCAST_TYPE = "podcast"
        }
    }
}
