package sso

import account.AccountType

/**
 * The signed-in user's profile: the account id, the display name, the two login identifiers the
 * account may have (the first is preferred), and whether its email has been verified; its email,
 * names and avatar, and the kinds of account it signs in with.
 */
class UserInfo(
    val id: String,
    val name: String,
    val firstIdentifier: String,
    val secondIdentifier: String,
    private val verified: Boolean,
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val accounts: Set<AccountType> = emptySet()
) {
    fun isVerified(): Boolean = verified

    /** The account's email is its first identifier, its username the second. */
    val email: String get() = firstIdentifier
    val username: String get() = secondIdentifier
}
