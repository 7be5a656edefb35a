/*
 * Converts a remote media entity into a Media model, copying most fields directly and delegating
 * the sizes and the optional video info to the conversion helpers in TweetMapping.
 */
package app.tweet

import app.tweet.model.Media
import com.jaltevio.news.remote.model.content.TweetDto

internal object MediaMapper : (TweetDto.MediaEntity) -> Media {
    /**
     * Null index entries fall back to 0 here, while the hashtag, symbol and mention mappers throw
     * on them.
     */
    override fun invoke(media: TweetDto.MediaEntity) = Media(
        url = media.url,
        expanded_url = media.expanded_url,
        display_url = media.display_url,
        start = media.indices[0] ?: 0,
        end = media.indices[1] ?: 0,
        id = media.id,
        id_str = media.id_str,
        media_url = media.media_url,
        media_url_https = media.media_url_https,
        sizes = media.sizes.toMediaSizes(),
        source_status_id = media.source_status_id,
        source_status_id_str = media.source_status_id_str,
        type = media.type,
        video_info = media.video_info?.toVideoInfo(),
        alt_text = media.alt_text
    )
}
