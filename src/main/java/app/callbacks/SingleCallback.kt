package app.callbacks

import sso.SsoResult
import sso.UserInfo

/**
 * A callback that receives the result of a sign in or sign up.
 */
interface SingleCallback {


    /**
     * Deliver the success/failure result of a sign in or sign up based
     * on a result object of [SsoResult].
     */
    fun deliver(result: SsoResult<UserInfo>)


}
