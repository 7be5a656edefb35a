package app.tweet.model

/**
 * A link in a tweet's text: the shortened url, the address it leads to and the text shown.
 */
data class UrlEntity(
    val url: String?,
    val expanded_url: String?,
    val display_url: String?,
    val start: Int?,
    val end: Int?
)
