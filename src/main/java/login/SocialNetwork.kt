package login

/**
 * A social sign-in provider enabled for the publication, by the name the sign-in service gives
 * it (for example "google").
 */
data class SocialNetwork(
    val name: String,
    val publicationName: String
)
