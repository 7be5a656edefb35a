package mapper

import sso.UserInfo

/**
 * Builds the user's [UserInfo] from what an account was registered with.
 */
interface RegisterMapper<T> {
    fun map(data: T): UserInfo
}
