package app.social

import com.loginradius.androidsdk.response.userprofile.Identity
import sso.UserInfo

/**
 * Turns a sign-in profile into the app's [UserInfo]: the full name (or the username when the
 * account has no name), the primary email as first identifier, the username as second.
 */
object ProfileMapper {

    fun map(profile: Identity, publicationName: String): UserInfo {
        val fullName = listOfNotNull(profile.firstName, profile.lastName).joinToString(" ").trim()
        val email = profile.email.orEmpty().firstOrNull { it.type == "Primary" } ?: profile.email.orEmpty().firstOrNull()
        return UserInfo(
            id = profile.uid,
            name = fullName.ifEmpty { profile.userName.orEmpty() },
            firstIdentifier = email?.value.orEmpty(),
            secondIdentifier = profile.userName.orEmpty(),
            verified = profile.emailVerified,
            firstName = profile.firstName.orEmpty(),
            lastName = profile.lastName.orEmpty()
        )
    }
}
