package app.tweet.model

/**
 * A user named with "@" in a tweet's text, from start to end in the text.
 */
data class UserMention(
    val id_str: String?,
    val start: Int,
    val end: Int,
    val name: String?
)
