package app.tweet.model

/**
 * The links in a user's profile url and in their description.
 */
data class UserEntities(
    val url: UrlEntities?,
    val description: UrlEntities?
) {

    data class UrlEntities(
        val urls: List<UrlEntity>
    )
}
