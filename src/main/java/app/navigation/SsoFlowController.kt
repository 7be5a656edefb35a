/*
 * Drives the sign-in flow: each entry point remembers the caller's callback and opens a sign-in
 * screen, and each later SSO result goes to whichever callbacks are still held. Four nullable
 * callback fields form the shared state, and each callback is set to null right after it receives
 * a result. In socialLogged and saveAndNotify the result reaches ssoRepository before any
 * callback. showLoading, dismissLoading and goToSignUp only clear fields and draw nothing.
 */
package app.navigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import auth.AuthService
import app.base.BaseViewModel
import app.callbacks.ListCallback
import app.callbacks.SingleCallback
import login.FormField
import login.LoginCredentials
import login.RegisterProcess
import login.SocialNetwork
import sso.SsoEvent.SsoOrigin
import sso.SsoResult
import sso.UserInfo
import app.dalrarel.NoticeCentreDialog
import account.SsoNoticeStorage
import com.jaltevio.auth.email.AccountCreatedActivity
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.auth.email.LoginOrRegisterActivity
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity
import com.jaltevio.domain.model.sso.LoginParams
import login.LoginDialogFragment
import presentation.LoginView

class SsoFlowController(
    private val ssoRepository: AuthService,
    private val ssoNoticeStorage: SsoNoticeStorage,
    private val context: Context
) : BaseViewModel(),
    LoginView, auth.AuthNavigatable, navigation.AuthNavigation {

    private var ssoCallback: ListCallback? = null
    private var registerCallback: SingleCallback? = null
    private var loginCallback: SingleCallback? = null
    private var emailLoginCallback: SingleCallback? = null
    private var navController: NavController? = null

    /**
     * Each entry point stores its callback before starting the screen, replacing any callback of
     * the same kind still waiting.
     */
    override fun onLoginSuccess(callback: SingleCallback) {
        registerCallback = callback
        LoginOrRegisterActivity.launcher.start(context)
    }

    override fun onSsoSuccess(loginCallback: SingleCallback) {
        emailLoginCallback = loginCallback
        LoginEmailActivity.start(context)
    }

    override fun onLoginFailure(loginCallback: SingleCallback) {
        this.loginCallback = loginCallback
        LoginOrRegisterActivity.launcher.start(context)
    }

    fun setNavController(navController: NavController?) {
        this.navController = navController
    }

    /**
     * Delivers the same result to each held callback in the order ssoCallback, registerCallback,
     * loginCallback, and clears each one; emailLoginCallback is not touched here. For example,
     * with registerCallback and loginCallback both set, both receive userInfo and both end up
     * null.
     */
    override fun showSocialResult(userInfo: SsoResult<UserInfo>) {
        ssoCallback?.let {
            it.deliverItems(userInfo)
            goToSignUp()
        }

        registerCallback?.let {
            it.deliver(userInfo)
            clearRegisterCallback()
        }

        loginCallback?.let {
            it.deliver(userInfo)
            showLoading()
        }
    }

    override fun showSocialLoginDialog(manager: FragmentManager) {
        // Runs only when a notice is due: the local session is dropped first, then the notice
        // dialog is shown under a fixed tag.
        if (ssoNoticeStorage.shouldShowNotice()) {
            ssoRepository.logoutLocally()
            NoticeCentreDialog
                .newInstance(ssoNoticeStorage.getNotice())
                .show(manager, "DalraRelCentreDialogFragment")
        }
    }

    override fun openSocialProvider(
        ssoEventOrigin: SsoOrigin,
        fragmentManager: FragmentManager
    ) {
        LoginDialogFragment.show(
            ssoEventOrigin = ssoEventOrigin,
            fragmentManager = fragmentManager
        )
    }

    override fun socialLogged(ssoResult: SsoResult<UserInfo>, ssoOrigin: SsoOrigin) {
        // The repository sees the result before any callback does; loginCallback is left alone on
        // this path.
        ssoRepository.onSsoLoginResult(ssoResult, ssoOrigin)
        registerCallback?.let {
            it.deliver(ssoResult)
            clearRegisterCallback()
        }
        emailLoginCallback?.let { callback ->
            callback.deliver(ssoResult)
            dismissLoading()
        }
    }

    override fun showAccountLinks(
        values: Map<String, FormField>,
        registerProcess: RegisterProcess,
        callback: ListCallback
    ) {
        // The inner callback does not call the caller's callback itself; it hands that callback,
        // with the result, to ssoRepository.onSsoLoginCallback.
        registerProcess.register(values, object : ListCallback {
            override fun deliverItems(userInfo: SsoResult<UserInfo>) {
                ssoRepository.onSsoLoginCallback(callback, userInfo)
            }
        })
    }

    override fun loginWithParams(
        loginParams: LoginParams,
        loginCredentials: LoginCredentials,
        callback: SingleCallback
    ) {
        // Wraps the caller's callback so the result is saved through the repository before the
        // caller hears of it.
        loginCredentials.login(loginParams, object : SingleCallback {
            override fun deliver(userInfo: SsoResult<UserInfo>) {
                saveAndNotify(callback, userInfo)
            }
        })
    }

    override fun showFailure(socialNetwork: SocialNetwork, loginCredentials: LoginCredentials) {
        loginCredentials.startSocialLogin(socialNetwork)
    }

    override fun showErrorMessage(email: String) {
        // Opens the forgot-password screen, passing the email along.
        JaltevioForgotPasswordActivity.start(context, email)
    }

    override fun dismissLoading() {
        emailLoginCallback = null
    }

    override fun showLoading() {
        loginCallback = null
    }

    override fun goToSignUp() {
        ssoCallback = null
    }

    override fun showEmailError(email: String) {
        AccountCreatedActivity.start(context, email)
    }

    /** The sign-in screens' hand-over (AuthNavigation), through the flow's own steps above. */
    override fun loginWithSocialNetwork(socialNetwork: SocialNetwork, credentials: LoginCredentials) =
        showFailure(socialNetwork, credentials)

    /**
     * Both AuthNavigation hooks reuse the flow's own handlers; onSsoLoginResult supplies
     * SsoOrigin.Default as the origin.
     */
    override fun onSsoLoginCallback(result: SsoResult<UserInfo>) = showSocialResult(result)

    override fun onSsoLoginResult(result: SsoResult<UserInfo>) = socialLogged(result, SsoOrigin.Default)

    private fun clearRegisterCallback() {
        registerCallback = null
    }

    private fun saveAndNotify(callback: SingleCallback, userInfo: SsoResult<UserInfo>) {
        // The repository goes first, so its state is updated before the callback runs.
        ssoRepository.onSsoLoginResult(userInfo)
        callback.deliver(userInfo)
    }
}
