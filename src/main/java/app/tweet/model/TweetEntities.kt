package app.tweet.model

/**
 * The parts of a tweet's text that are links, mentions, media, hashtags and cashtags.
 */
data class TweetEntities(
    val urls: List<UrlEntity>,
    val userMentions: List<UserMention>,
    val medias: List<Media>,
    val hashtags: List<Hashtag>,
    val symbols: List<Symbol>
)
