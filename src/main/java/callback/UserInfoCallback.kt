package callback

import sso.SsoResult
import sso.UserInfo

/**
 * Receives the user's profile, or the error that stopped loading it.
 */
interface UserInfoCallback {
    fun onResult(result: SsoResult<UserInfo>)
}
