package authservices

import account.ClearSessionService
import app.login.SessionManager

/**
 * Ends the session on the device: logs the access token out and forgets the refresh token.
 */
class ClearSessionServiceImpl(private val ssoTokenUtil: SessionManager) : ClearSessionService {

    override fun clear() {
        ssoTokenUtil.logout(ssoTokenUtil.getAccessToken())
        ssoTokenUtil.updateRefreshToken("")
    }
}
