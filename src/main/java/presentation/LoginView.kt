package presentation

import androidx.fragment.app.FragmentManager
import app.callbacks.ListCallback
import app.callbacks.SingleCallback
import com.jaltevio.domain.model.sso.LoginParams
import login.FormField
import login.LoginCredentials
import login.RegisterProcess
import login.SocialNetwork
import sso.SsoEvent.SsoOrigin
import sso.SsoResult
import sso.UserInfo

interface LoginView : mvp.BaseView {
  fun onLoginSuccess(callback: SingleCallback)
  fun onLoginFailure(callback: SingleCallback)

  fun showLoading()
  fun dismissLoading()

  fun showErrorMessage(message: String)
  fun showEmailError(message: String)

  fun goToSignUp()

  fun openSocialProvider(origin: SsoOrigin, fragmentManager: FragmentManager)
  fun onSsoSuccess(callback: SingleCallback)
  /**
   * Leaving out origin gives Default.
   */
  fun socialLogged(
    result: SsoResult<UserInfo>,
    origin: SsoOrigin = SsoOrigin.Default
  )

  /**
   * The callback hears the result after it has been stored, like the SingleCallback taken by
   * onLoginSuccess and onLoginFailure.
   */
  fun loginWithParams(
    params: LoginParams,
    loginCredentials: LoginCredentials,
    callback: SingleCallback
  )

  fun showAccountLinks(
    form: Map<String, FormField>,
    registerProcess: RegisterProcess,
    callback: ListCallback
  )

  /**
   * Starts the sign-in with the given network through the credentials.
   */
  fun showFailure(socialNetwork: SocialNetwork, loginCredentials: LoginCredentials)
  fun showSocialLoginDialog(fragmentManager: FragmentManager)
  fun showSocialResult(result: SsoResult<UserInfo>)
}
