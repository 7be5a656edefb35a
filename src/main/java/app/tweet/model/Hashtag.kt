package app.tweet.model

/**
 * A hashtag of a tweet's text (without "#"), from start to end in the text.
 */
data class Hashtag(
    val text: String?,
    val start: Int,
    val end: Int
)
