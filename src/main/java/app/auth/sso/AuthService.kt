/*
 * Declares the single-sign-on operations the auth layer uses, plus an implementation that passes
 * each one to a LoginRadiusSDK object, the providers repository or a helper built per call from
 * the shared SsoConfig, remote endpoints, ErrorMapper and SessionManager. initializeSdk must run
 * before getWebLogin, getNativeLogin and getSsoProviders, which check LoginRadiusSDK.validate()
 * and otherwise throw IllegalArgumentException. Results come back as RxJava Observable or Single
 * streams, most wrapping an SsoResult. Registration chains a SOTT fetch, the consent forms and the
 * registration call, and stored-token login reads its token from SessionManager.
 */
package app.auth.sso

import android.content.Context
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.RegistrationData
import app.social.SocialProvidersRepository
import auth.sso.loginradius.AccessTokenLogin
import auth.sso.loginradius.ConsentFormsProvider
import auth.sso.loginradius.ConsentUpdater
import auth.sso.loginradius.EmailVerifier
import auth.sso.loginradius.PasswordResetService
import auth.sso.loginradius.RegistrationService
import auth.sso.loginradius.ResendVerificationService
import auth.sso.loginradius.SottProvider
import auth.sso.loginradius.TokenRefresher
import auth.sso.loginradius.UsernameChecker
import auth.sso.loginradius.UsernameUpdater
import app.auth.R
import consent.ConsentForms
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Observable
import io.reactivex.Single
import sso.ApiError
import login.SocialNetwork
import sso.SsoResult
import sso.UserInfo
import mapper.RegisterMapper

interface AuthService {
    fun getNativeLogin(): LoginRadiusSDK.NativeLogin
    fun getWebLogin(): LoginRadiusSDK.WebLogin
    fun getSsoProviders(): Observable<SsoResult<List<SocialNetwork>>>
    fun getConsentForms(): Observable<ConsentForms>
    fun register(loginRadiusRegistrationObject: RegistrationData): Observable<SsoResult<UserInfo>>
    fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>>
    fun loginWithStoredToken(): Single<SsoResult<UserInfo>>
    fun verifyAccount(verifyToken: String): Observable<SsoResult<UserInfo>>
    fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>>
    fun validateNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>>
    fun updateConsents(accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>>
    fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>>
    fun checkEmail(email: String): Observable<SsoResult<Unit>>
    fun getSott(): Single<SsoResult<Pair<String, String>>>

    /**
     * Keeps no per-call state apart from apiKey; each method builds its helper or SDK object when
     * called, so nothing is reused between requests.
     */
    class AuthServiceImpl(
      private val context: Context,
      private val ssoConfig: SsoConfig,
      private val ssoProvidersRepository: SocialProvidersRepository,
      private val registerMapper: RegisterMapper<RegistrationData>,
      private val remoteService: LoginRadiusRemoteService.Endpoints,
      private val errorMapper: ErrorMapper,
      private val ssoTokenUtil: SessionManager
    ) : AuthService {
        // Copy of ssoConfig.apiKey; it is null until initializeSdk runs.
        private var apiKey: String? = null


      // Configures the global LoginRadiusSDK with the key, site name, verification URL and
      // reset-password URL from ssoConfig; it must run before any method that requires
      // isInitialized().
      fun initializeSdk() {
            with(ssoConfig) {
                this@AuthServiceImpl.apiKey = ssoConfig.apiKey
                LoginRadiusSDK.Initialize().apply {
                    setApiKey(ssoConfig.apiKey)
                    setSiteName(ssoConfig.siteName)
                    setVerificationUrl(ssoConfig.verificationUrl)
                    setResetPasswordUrl(ssoConfig.forgotPasswordUrl)
                }
            }
        }
        // The require checks below use this, so a false result makes those methods throw
        // IllegalArgumentException with the given message.
        fun isInitialized() = LoginRadiusSDK.validate()

        // Builds a new SottProvider on each call; register uses the string it emits as the sott
        // for the registration request.
        private fun fetchSott(): Observable<SsoResult<String>> {
            return SottProvider(ssoConfig, remoteService).generateSott()
        }

        override fun getWebLogin(): LoginRadiusSDK.WebLogin {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            return LoginRadiusSDK.WebLogin().apply {
                setRequired(false)
            }
        }

        override fun getSsoProviders(): Observable<SsoResult<List<SocialNetwork>>> {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            return ssoProvidersRepository.getSocialProviders().toObservable()
        }

        override fun getNativeLogin(): LoginRadiusSDK.NativeLogin {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            return LoginRadiusSDK.NativeLogin().apply { setRequired(false) }
        }

        // Unlike the login getters, this does not check isInitialized and queries the forms with
        // ssoConfig.apiKey directly.
        override fun getConsentForms(): Observable<ConsentForms> {
            return ConsentFormsProvider(remoteService).getConsentForms(ssoConfig.apiKey)
        }

        // Fetches a SOTT first, then the consent forms, and registers with both.
        override fun register(loginRadiusRegistrationObject: RegistrationData): Observable<SsoResult<UserInfo>> {
            // Shared between the two flatMap steps: the first assigns the SOTT, and the second
            // passes it to RegistrationService, which works because the second step only runs on
            // what the first step emits.
            var sott = ""

            return fetchSott()
              .flatMap { sottResult ->
                  if (sottResult.isSuccess) {
                      // The !! throws NullPointerException if a successful SsoResult carries null
                      // data.
                      sott = sottResult.data!!
                      getConsentForms()
                  } else {
                      TODO("handle sott request errors")
                  }
              }
              .flatMap { consentForms ->
                  RegistrationService(ssoConfig).register(
                    registrationData = loginRadiusRegistrationObject,
                    sott = sott,
                    consentForms = consentForms,
                    registerMapper = registerMapper,
                    errorMapper = errorMapper
                  )
              }
        }

        // Builds an AccessTokenLogin on each call; loginWithStoredToken reuses this path once it
        // finds a token.
        override fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>> =
          AccessTokenLogin(ssoConfig, errorMapper).login(accessToken)

        override fun loginWithStoredToken(): Single<SsoResult<UserInfo>> {
            val accessToken = ssoTokenUtil.getAccessToken()

            // getAccessToken returns a non-null String here, so no network request is made unless
            // the stored token has at least one character.
            return if (accessToken.isEmpty()) {
                // No stored access token: fail with the empty-token error (code -40)
                Single.just(SsoResult.failure(ApiError.ErrorBuilder(-40).message(context.resources.getString(R.string.trinity_mirror_error_empty_token_error)).build()))
            } else {
                loginWithAccessToken(accessToken)
            }
        }

        override fun verifyAccount(verifyToken: String): Observable<SsoResult<UserInfo>> {
            return EmailVerifier(ssoConfig = ssoConfig, ssoTokenUtil = ssoTokenUtil).verifyEmail(verifyToken, errorMapper)
        }

        override fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> {
            return UsernameUpdater(errorMapper).updateUsername(accessToken, nickname)
        }

        // Delegates to TokenRefresher with SessionManager, the API key and the API secret; the
        // emitted value is a pair of strings inside an SsoResult.
        override fun getSott(): Single<SsoResult<Pair<String, String>>> {
            return TokenRefresher(ssoTokenUtil, remoteService).refreshToken(ssoConfig.apiKey, ssoConfig.apiSecret)
        }

        override fun updateConsents(accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>> {
            return ConsentUpdater(context, remoteService).updateConsents(ssoConfig.apiKey, accessToken, consents)
        }

        // Unlike updateConsents, which uses the class's own context, this passes the caller's
        // context to UsernameChecker.
        override fun validateNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>> {
            return UsernameChecker().checkNickname(nickname, errorMapper, context)
        }


        // Passes all three values to PasswordResetService unchanged; this class does not compare
        // newPassword with confirmNewPassword itself.
        override fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>> {
            return PasswordResetService(errorMapper).resetPassword(resetToken, newPassword, confirmNewPassword)
        }

        // Asks ResendVerificationService to resend the verification email for the address; the
        // result type carries Unit only.
        override fun checkEmail(email: String): Observable<SsoResult<Unit>> {
            return ResendVerificationService().resendEmailVerification(email, errorMapper)
        }
    }

}
