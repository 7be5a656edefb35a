package app.tweet

import app.tweet.model.UrlEntity
import com.jaltevio.news.remote.model.content.TweetDto

/**
 * Start and end are the DTO's indices pair, as in the other entity mappers.
 */
internal object UrlMapper : (TweetDto.UrlEntity) -> UrlEntity {
    override fun invoke(url: TweetDto.UrlEntity) =
        UrlEntity(
            url = url.url,
            expanded_url = url.expanded_url,
            display_url = url.display_url,
            start = url.start,
            end = url.end
        )
}
