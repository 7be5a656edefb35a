package sso

/**
 * The signed-in user's profile: the account id, the display name, the two login identifiers the
 * account may have (the first is preferred), and whether its email has been verified.
 */
class UserInfo(
    val id: String,
    val name: String,
    val firstIdentifier: String,
    val secondIdentifier: String,
    private val verified: Boolean
) {
    fun isVerified(): Boolean = verified
}
