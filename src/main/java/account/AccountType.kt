package account

import login.SocialNetwork

/**
 * The kind of account a user signed in with.
 */
sealed class AccountType {
    object Apple : AccountType()
    object Email : AccountType()
    object Facebook : AccountType()
    object Gmail : AccountType()
    object Twitter : AccountType()

    companion object {
        /** The account a social provider signs in with, or null for a provider the app has no account type for. */
        fun fromSocialNetwork(socialNetwork: SocialNetwork): AccountType? =
            when (socialNetwork.name.lowercase()) {
                "apple" -> Apple
                "facebook" -> Facebook
                "google" -> Gmail
                "twitter" -> Twitter
                else -> null
            }
    }
}
