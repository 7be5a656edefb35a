package app.analytics

import sso.UserInfo

/**
 * The user id the analytics reports carry: the account's first login identifier, or its second
 * when it has no first.
 */
object UserIdFormatter {

    fun userIdFrom(info: UserInfo): String =
        info.firstIdentifier.ifEmpty { info.secondIdentifier }
}
