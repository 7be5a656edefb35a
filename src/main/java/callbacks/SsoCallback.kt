package callbacks

import sso.SsoResult
import sso.UserInfo

/**
 * Receives the outcome of a sign-in: the user's profile or the error.
 */
interface SsoCallback {
    fun onResult(userInfo: SsoResult<UserInfo>)
}
