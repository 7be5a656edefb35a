/*
 * Converts a remote user-mention entity into a UserMention, keeping the id string and name, with
 * start and end from non-null indices 0 and 1.
 */
package app.tweet

import app.tweet.model.UserMention
import com.jaltevio.news.remote.model.content.TweetDto

internal object UserMentionMapper : (TweetDto.UserMentionsEntity) -> UserMention {
    override fun invoke(mention: TweetDto.UserMentionsEntity) =
        UserMention(
            id_str = mention.id_str,
            start = mention.indices[0]!!,
            end = mention.indices[1]!!,
            name = mention.name
        )
}
