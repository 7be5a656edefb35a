/*
 * Runs the app's LoginRadius-backed sign-in classes against a local LoginRadiusApiServer. The init
 * block points both the Retrofit factory and the SDK at the server's base URL before loginRadius
 * is built; stopServer resets both to null and stops the server after each test. Tests register
 * accounts through RegisterAdapterImpl and open sessions through the SDK's AuthenticationAPI. They
 * then check the username, password-reset, error-mapping and token-refresh classes by the result
 * data or by the codes and messages ErrorMapper produces.
 */
package auth.sso.loginradius

import app.di.auth.AuthModule
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.RegisterAdapterImpl
import app.social.SocialProvidersRepository
import auth.sameThread
import auth.ssoConfig
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import com.squareup.moshi.Moshi
import login.FormField
import loginradiusapi.LoginRadiusApiServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registration.RegisterMapper
import java.net.UnknownHostException
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginRadiusTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = ssoConfig(context)
    private val errorMapper = ErrorMapper(context)
    /**
     * The server is started while this field is initialised, so it is already running when the
     * init block below reads baseUrl. It gets the config's key and secret and "google" as its only
     * provider.
     */
    private val server = LoginRadiusApiServer(config.apiKey, config.apiSecret, listOf("google"), 0).apply { start() }
    private val endpoints = AuthModule.provideLoginRadiusEndpoints(OkHttpClient(), Moshi.Builder().build())
    private val sessionManager = SessionManager(context)

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so these URLs are
     * set after the server starts and before loginRadius below is created.
     */
    init {
        LoginRadiusRemoteService.RetrofitFactory.setServerUrl(server.baseUrl())
        LoginRadiusSDK.setServerUrl(server.baseUrl())
    }

    private val loginRadius = AuthModule.provideLoginRadius(context, config, endpoints, SocialProvidersRepository(config, endpoints), errorMapper, sessionManager)

    @After
    fun stopServer() {
        LoginRadiusRemoteService.RetrofitFactory.setServerUrl(null)
        LoginRadiusSDK.setServerUrl(null)
        server.stop()
    }

    private fun form(vararg values: Pair<String, String>) = values.associate { (name, value) -> name to FormField(name, value) }

    private fun register(email: String, password: String) {
        val result = RegisterAdapterImpl(loginRadius, RegisterMapper(), errorMapper, sameThread)
            .register(form("firstname" to " Ann ", "lastname" to "Smith", "email" to email, "password" to password))
            .blockingFirst()
        // Registration must succeed here, or the tests that build on the account would fail later
        // for an unclear reason.
        assertTrue(result.isSuccess)
    }

    /** A session of the sign-in service for the account. */
    private fun login(email: String, password: String): LoginData {
        val params = QueryParams().apply { setEmail(email); setPassword(password) }
        // session is set inside the callback and read right after login returns, so session!!
        // holds only if AuthenticationAPI calls back before returning. onFailure rethrows, which
        // fails the test.
        var session: LoginData? = null
        AuthenticationAPI().login(params, object : AsyncHandler<LoginData> {
            override fun onSuccess(data: LoginData) {
                session = data
            }

            override fun onFailure(error: Throwable, errorcode: String) = throw error
        })
        return session!!
    }

    @Test
    fun register_sendsTheFormsNamesEmailAndPassword() {
        val registered = RegisterAdapterImpl(loginRadius, RegisterMapper(), errorMapper, sameThread)
            .register(form("firstname" to " Ann ", "lastname" to "Smith", "email" to "ann@example.com", "password" to "pa55word"))
            .blockingFirst()

        // The first name was sent as " Ann "; both the joined name and the stored profile must
        // show it trimmed.
        assertEquals("Ann Smith", registered.data!!.name)
        assertEquals("ann@example.com", registered.data!!.firstIdentifier)
        // A freshly registered account is not yet verified.
        assertFalse(registered.data!!.isVerified())
        val profile = login("ann@example.com", "pa55word").profile
        assertEquals("Ann", profile.firstName)
        assertEquals("Smith", profile.lastName)
    }

    @Test
    fun errorMapper_mapsServiceErrorsConnectionFailuresAndTheRest() {
        // A reset with a token the server never issued comes back as a failed result with code -40
        // and its mapped message.
        val notIssued = PasswordResetService(errorMapper).resetPassword("not-issued", "pa55word", "pa55word").blockingFirst().error!!
        assertEquals(-40, notIssued.code)
        assertEquals("The reset token is not valid", notIssued.message)

        // An UnknownHostException maps to code -2 and the offline message. An unrelated exception
        // such as IllegalStateException gets code 0 and the generic message.
        val offline = errorMapper.map(UnknownHostException("api.loginradius.com"))
        assertEquals(-2, offline.code)
        assertEquals("No internet connection", offline.message)

        val other = errorMapper.map(IllegalStateException("boom"))
        assertEquals(0, other.code)
        assertEquals("Something went wrong, please try again", other.message)
    }

    @Test
    fun usernames_blankOrTakenAreRefused_andOnlyASessionCanSetOne() {
        val checker = UsernameChecker()
        // A nickname of a single space is refused with code -7 on the nickname field; the same
        // code marks a taken name further down.
        val blank = checker.checkNickname(" ", errorMapper, context).blockingFirst().error!!
        assertEquals(-7, blank.code)
        assertEquals(listOf("nickname"), blank.fields)
        assertTrue(checker.checkNickname("annsmith", errorMapper, context).blockingFirst().data!!)

        val updater = UsernameUpdater(errorMapper)
        // A token the server never issued is refused with -40, so setting a username needs a real
        // session's access token.
        assertEquals(-40, updater.updateUsername("not-issued", "annsmith").blockingFirst().error!!.code)
        register("ann@example.com", "pa55word")
        val accessToken = login("ann@example.com", "pa55word").accessToken
        assertTrue(updater.updateUsername(accessToken, "annsmith").blockingFirst().data!!)

        val taken = checker.checkNickname("annsmith", errorMapper, context).blockingFirst().error!!
        assertEquals(-7, taken.code)
        assertEquals("This username is already taken", taken.message)
    }

    private fun storeRefreshToken(token: String) {
        sessionManager.updateRefreshToken(token)
        // Blocks until observeRefreshToken emits this exact token, so the next refresh reads it;
        // the timeout fails the wait after 10 seconds.
        sessionManager.observeRefreshToken().filter { it == token }.timeout(10, TimeUnit.SECONDS).blockingFirst()
    }

    @Test
    fun anExpiredAccessToken_isRefreshedWithTheStoredRefreshToken_andTheRefreshedOneWorksOnceStored() {
        // With a 300 ms lifetime and a 400 ms sleep, the access token has expired when it is used,
        // and loginWithAccessToken reports code -41.
        server.setAccessTokenLifetime(Duration.ofMillis(300))
        register("ann@example.com", "pa55word")
        val session = login("ann@example.com", "pa55word")
        Thread.sleep(400)
        assertEquals(-41, loginRadius.loginWithAccessToken(session.accessToken).blockingGet().error!!.code)

        val refresher = TokenRefresher(sessionManager, endpoints)
        val issued = session.refreshToken
        storeRefreshToken(issued)
        val refreshed = refresher.refreshToken(config.apiKey, config.apiSecret).blockingGet().data!!
        // The refresh returns the new access token first and a new refresh token second, and the
        // new one must differ from the one that was exchanged.
        assertNotEquals(issued, refreshed.second)
        assertEquals("Ann Smith", loginRadius.loginWithAccessToken(refreshed.first).blockingGet().data!!.name)
        // The new refresh token is stored and must itself work for a further refresh.
        storeRefreshToken(refreshed.second)
        assertTrue(refresher.refreshToken(config.apiKey, config.apiSecret).blockingGet().isSuccess)

        // Storing the first refresh token again makes the refresh fail with code 0: a token that
        // has been exchanged is not accepted again.
        storeRefreshToken(issued)
        assertEquals(0, refresher.refreshToken(config.apiKey, config.apiSecret).blockingGet().error!!.code)
    }
}
