/*
 * Signs a user in through two paths. Email and password go straight to the sign-in API; on success
 * the access and refresh tokens are stored and the mapped profile is delivered, and on failure the
 * mapped error is delivered. Both access-token entry points share fetch, which runs the token
 * sign-in from the dependencies through the scheduler transformer. The dependencies are looked up
 * again from the activity each time they are used.
 */
package auth

import android.annotation.SuppressLint
import android.app.Activity
import app.callbacks.SingleCallback
import app.di.auth.AuthDependencies
import app.social.ProfileMapper
import callback.UserInfoCallback
import callbacks.SsoCallback
import com.jaltevio.domain.model.sso.LoginParams
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import injection.ComponentProvider
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import login.LoginCredentials
import login.SocialNetwork
import sso.SsoResult
import sso.UserInfo

/**
 * The screen's way into the sign-in service: signs in with an email and password (keeping the
 * session's tokens) or with an access token. Results are delivered on the main thread.
 */
class SsoModule(private val activity: Activity) : LoginCredentials {

    /**
     * Not cached: every read asks the provider again, using this module's activity.
     */
    private val dependencies: AuthDependencies
        get() = ComponentProvider.get(activity, AuthDependencies::class.java)

    override fun login(loginParams: LoginParams, callback: SingleCallback) {
        val params = QueryParams()
        params.setEmail(loginParams.email)
        params.setPassword(loginParams.password)
        AuthenticationAPI().login(params, object : AsyncHandler<LoginData> {
            override fun onSuccess(data: LoginData) {
                // Both tokens are stored before the callback is invoked.
                dependencies.ssoTokenUtil.saveLoginToken(data.accessToken)
                dependencies.ssoTokenUtil.updateRefreshToken(data.refreshToken)
                callback.deliver(SsoResult.success(ProfileMapper.map(data.profile, dependencies.loginRadiusConfig.publicationName)))
            }

            override fun onFailure(error: Throwable, errorcode: String) {
                callback.deliver(SsoResult.failure(dependencies.errorMapper.map(error)))
            }
        })
    }

    /** The social sign-in page's tokens come back to the host with request code 200. */
    override fun startSocialLogin(socialNetwork: SocialNetwork) {
        LoginRadiusSDK.WebLogin().startWebLogin(activity, socialNetwork.name, 200)
    }

    fun loginWithToken(accessToken: String, callback: UserInfoCallback) {
        // The two token entry points differ only in the callback type that receives the result.
        fetch(accessToken) { callback.onResult(it) }
    }

    fun fetchUserInfo(accessToken: String, callback: SsoCallback) {
        fetch(accessToken) { callback.onResult(it) }
    }

    @SuppressLint("CheckResult")
    private fun fetch(accessToken: String, deliver: (SsoResult<UserInfo>) -> Unit) {
        // An Rx error is turned into a failure result through the error mapper, so the caller
        // receives an SsoResult either way.
        dependencies.loginRadius.loginWithAccessToken(accessToken)
            .compose(dependencies.schedulerProvider.resultSchedulers<SsoResult<UserInfo>>())
            .subscribe({ deliver(it) }, { deliver(SsoResult.failure(dependencies.errorMapper.map(it))) })
    }

    companion object {
        fun loginCredentials(activity: Activity): LoginCredentials = SsoModule(activity)
    }
}
