package registration

import app.social.RegistrationData
import sso.UserInfo

/**
 * The new account's [UserInfo], from its registration: its full name, its email as first
 * identifier, not verified yet. The sign-in service has not told its id, so the id is empty.
 */
class RegisterMapper : mapper.RegisterMapper<RegistrationData> {

    override fun map(data: RegistrationData): UserInfo =
        UserInfo(
            id = "",
            name = listOfNotNull(data.firstName, data.lastName).joinToString(" ").trim(),
            firstIdentifier = data.email.orEmpty(),
            secondIdentifier = "",
            verified = false
        )
}
