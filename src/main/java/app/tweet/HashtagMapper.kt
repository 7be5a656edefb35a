/*
 * Converts a remote hashtag entity into a Hashtag, taking start and end from indices 0 and 1; a
 * null index throws.
 */
package app.tweet

import app.tweet.model.Hashtag
import com.jaltevio.news.remote.model.content.TweetDto

internal object HashtagMapper : (TweetDto.HashtagEntity) -> Hashtag {
    override fun invoke(hashtag: TweetDto.HashtagEntity) =
        Hashtag(
            text = hashtag.text,
            start = hashtag.indices[0]!!,
            end = hashtag.indices[1]!!
        )
}
