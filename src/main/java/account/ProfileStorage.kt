package account

import sso.SsoResult
import sso.UserInfo

/**
 * The signed-in user's profile as stored on the device.
 */
interface ProfileStorage {
    fun hasUser(): Boolean

    fun loadUser(): SsoResult<UserInfo>

    fun saveUser(userInfo: UserInfo)

    /** True when the stored session has expired. */
    fun isExpired(): Boolean

    fun clear()
}
