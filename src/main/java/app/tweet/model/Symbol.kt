package app.tweet.model

/**
 * A cashtag of a tweet's text (without "$"), from start to end in the text.
 */
data class Symbol(
    val text: String?,
    val start: Int,
    val end: Int
)
