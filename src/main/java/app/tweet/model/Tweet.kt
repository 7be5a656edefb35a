package app.tweet.model

/**
 * A tweet embedded in an article, with the fields of Twitter's tweet object. Nullable fields are
 * those the API may leave out.
 */
data class Tweet(
    val coordinates: GeoPoint,
    val created_at: String?,
    val current_user_retweet: Any?,
    val entities: TweetEntities?,
    val extended_entities: TweetEntities?,
    val favorite_count: Int?,
    val favorited: Boolean?,
    val filter_level: String?,
    val id: Long,
    val id_str: String,
    val in_reply_to_screen_name: String?,
    val in_reply_to_status_id: Long?,
    val in_reply_to_status_id_str: String?,
    val in_reply_to_user_id: Long?,
    val in_reply_to_user_id_str: String?,
    val lang: String?,
    val place: Any?,
    val possibly_sensitive: Boolean?,
    val scopes: Any?,
    val quoted_status_id: Long?,
    val quoted_status_id_str: String?,
    val quoted_status: Tweet?,
    val retweet_count: Int?,
    val retweeted: Boolean?,
    val retweeted_status: Tweet?,
    val source: String?,
    val full_text: String?,
    val display_text_range: List<Int>?,
    val truncated: Boolean?,
    val user: User?,
    val withheld_copyright: Boolean?,
    val withheld_in_countries: Map<Int, String>?,
    val withheld_scope: String?
)
