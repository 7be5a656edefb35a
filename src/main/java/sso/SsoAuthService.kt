package sso

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The LoginRadius side of sign-in, as the app's auth state calls it. app.auth.sso.AuthService
 * (compiled with the sign-in stage) is its implementation; these members have its signatures.
 */
interface SsoAuthService {
    fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>>

    fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>>

    fun validateNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>>

    fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>>
}
