package userinfo

import app.callbacks.SingleCallback
import sso.SsoResult
import sso.UserInfo

/**
 * A [SingleCallback] that hands the delivered sign-in result on as the user's info.
 */
interface UserInfoCallback : SingleCallback {
    fun onUserInfo(userInfo: SsoResult<UserInfo>)

    override fun deliver(result: SsoResult<UserInfo>) = onUserInfo(result)
}
