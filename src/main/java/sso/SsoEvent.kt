package sso

/**
 * A change of the signed-in user: a sign-in, a logout (whose user may be unknown), or fresh
 * profile data for the user.
 */
sealed class SsoEvent(val userInfo: UserInfo?) {

    class LoggedIn(userInfo: UserInfo, val origin: SsoOrigin) : SsoEvent(userInfo)

    class LoggedOut(userInfo: UserInfo?) : SsoEvent(userInfo)

    /** The account was verified, so its profile was reloaded. */
    class Refreshed(userInfo: UserInfo) : SsoEvent(userInfo)

    /** The profile was fetched again with the access token. */
    class Updated(userInfo: UserInfo) : SsoEvent(userInfo)

    /**
     * Where the sign-in was started from: the default one, none in particular, or the feature
     * whose login prompt the user answered.
     */
    enum class SsoOrigin {
        Default,
        None,
        Bookmarks,
        Notifications,
        Comments,
        Topics,
        Authors,
        MyAccount
    }

    companion object {
        fun ssoLogin(userInfo: UserInfo, origin: SsoOrigin = SsoOrigin.Default): SsoEvent = LoggedIn(userInfo, origin)

        fun loggedOut(userInfo: UserInfo?): SsoEvent = LoggedOut(userInfo)

        fun refreshed(userInfo: UserInfo): SsoEvent = Refreshed(userInfo)

        fun updated(userInfo: UserInfo): SsoEvent = Updated(userInfo)
    }
}
