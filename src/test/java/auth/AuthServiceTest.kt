/*
 * Tests AuthService.AuthServiceImpl under Robolectric. It builds the service around an in-memory
 * profile store, a session-clearing stub that counts its calls, and one object that throws
 * IllegalStateException from every member of the other collaborator interfaces. Each test drives
 * the service through construction, onSsoLoginResult or logoutLocally. It then checks three
 * places: what the store holds, the current value of getUserInfoState, and the events that
 * observeUserInfo sent to a subscriber attached beforehand. Any call into the throwing
 * collaborators makes the test fail.
 */
package auth

import account.AccountVerificationService
import account.ClearSessionService
import account.ForgotPasswordService
import account.ProfileStorage
import account.RefreshTokenService
import account.SsoNoticeStorage
import account.UserValidationService
import android.content.Context
import app.login.SessionManager
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sso.ApiError
import app.auth.sso.AuthService as SsoAuthService
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo

@RunWith(RobolectricTestRunner::class)
class AuthServiceTest {

    /** The device's stored profile, kept in memory. */
    private class MemoryProfileStorage(var user: UserInfo?) : ProfileStorage {
        override fun hasUser() = user != null
        override fun loadUser(): SsoResult<UserInfo> =
            user?.let { SsoResult.success(it) } ?: SsoResult.failure(ApiError(-40, "No user", null))
        override fun saveUser(userInfo: UserInfo) {
            user = userInfo
        }
        /**
         * Fixed at false, so a stored user is never reported as expired by this store.
         */
        override fun isExpired() = false
        override fun clear() {
            user = null
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance for each test method, so this count starts at 0 in every
     * test.
     */
    private var sessionsCleared = 0
    /**
     * One object implements all six interfaces, so it can fill every collaborator slot the tests
     * do not exercise; error() makes each member throw IllegalStateException.
     */
    private val notUsed = object : UserValidationService, AccountVerificationService, RefreshTokenService,
        ForgotPasswordService, SsoNoticeStorage, SsoAuthService {
        override fun validateUser(): Single<SsoResult<UserInfo>> = error("not used")
        override fun verifyAccount(token: String): Observable<SsoResult<UserInfo>> = error("not used")
        override fun sendVerificationEmail(email: String): Observable<SsoResult<Unit>> = error("not used")
        override fun refreshTokenRequest(): Single<SsoResult<Pair<String, String>>> = error("not used")
        override fun sendPasswordReset(email: String, forgotPasswordCallback: password.ForgotPasswordCallback) = error("not used")
        override fun add(message: String?) = error("not used")
        override fun shouldShowNotice(): Boolean = error("not used")
        override fun getNotice(): String = error("not used")
        override fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>> = error("not used")
        override fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> = error("not used")
        override fun validateNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>> = error("not used")
        override fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>> = error("not used")
        override fun getNativeLogin(): com.loginradius.androidsdk.helper.LoginRadiusSDK.NativeLogin = error("not used")
        override fun getWebLogin(): com.loginradius.androidsdk.helper.LoginRadiusSDK.WebLogin = error("not used")
        override fun getSsoProviders(): Observable<SsoResult<List<login.SocialNetwork>>> = error("not used")
        override fun getConsentForms(): Observable<consent.ConsentForms> = error("not used")
        override fun register(loginRadiusRegistrationObject: app.social.RegistrationData): Observable<SsoResult<UserInfo>> = error("not used")
        override fun loginWithStoredToken(): Single<SsoResult<UserInfo>> = error("not used")
        override fun updateConsents(accessToken: String, consents: consent.ConsentForms): Observable<SsoResult<Boolean>> = error("not used")
        override fun checkEmail(email: String): Observable<SsoResult<Unit>> = error("not used")
        override fun getSott(): Single<SsoResult<Pair<String, String>>> = error("not used")
    }

    /**
     * The arguments are positional and must follow AuthServiceImpl's constructor order. The five
     * consecutive notUsed slots and the later one accept the same object only because it
     * implements all six interfaces.
     */
    private fun authService(storage: ProfileStorage) = AuthService.AuthServiceImpl(
        storage,
        object : ClearSessionService {
            override fun clear() {
                sessionsCleared++
            }
        },
        notUsed, notUsed, notUsed, notUsed, notUsed,
        context,
        sessionManager,
        notUsed
    )

    private fun user(id: String) = UserInfo(id, "Reader $id", "$id@example.com", "", true)

    /**
     * Reads the state synchronously. The !! throws if the state holds no value at all, and a state
     * without a user (hasValue false) is returned as null.
     */
    private fun AuthService.currentUser(): UserInfo? =
        getUserInfoState().value!!.let { if (it.hasValue()) it.value() else null }

    @Test
    fun aStoredUser_isTheUserStateFromTheStart_andCountsAsLoggedIn() {
        val stored = user("1")
        val service = authService(MemoryProfileStorage(stored))

        // assertSame checks identity: the state must hold the very instance the store returned.
        assertSame(stored, service.currentUser())
        assertTrue(service.isLoggedIn())
    }

    @Test
    fun aSuccessfulLogin_storesTheUser_setsTheState_andTellsObservers() {
        val storage = MemoryProfileStorage(null)
        val service = authService(storage)
        // The subscriber is attached before the login so the event is captured; single() also
        // fails unless exactly one event was sent.
        val events = service.observeUserInfo().test()
        assertNull(service.currentUser())

        val reader = user("2")
        service.onSsoLoginResult(SsoResult.success(reader))

        assertSame(reader, storage.user)
        assertSame(reader, service.currentUser())
        val event = events.values().single() as SsoEvent.LoggedIn
        // A login reported through onSsoLoginResult carries the Default origin.
        assertEquals(SsoEvent.SsoOrigin.Default, event.origin)
    }

    @Test
    fun aFailedLogin_changesNothing() {
        val storage = MemoryProfileStorage(null)
        val service = authService(storage)

        service.onSsoLoginResult(SsoResult.failure(ApiError(-24, "Wrong password", null)))

        assertNull(storage.user)
        assertNull(service.currentUser())
        assertFalse(service.isLoggedIn())
    }

    @Test
    fun logout_clearsTheStoredUserAndSession_emptiesTheState_andSendsTheLoggedOutUser() {
        val stored = user("3")
        val storage = MemoryProfileStorage(stored)
        val service = authService(storage)
        val events = service.observeUserInfo().test()

        // After logout the store is empty, yet the LoggedOut event below must still carry the same
        // instance that was stored.
        service.logoutLocally()

        assertNull(storage.user)
        assertEquals(1, sessionsCleared)
        assertNull(service.currentUser())
        assertSame(stored, (events.values().single() as SsoEvent.LoggedOut).userInfo)
    }

    private companion object {
        /** One store per file name may be active in a process, so the tests share one manager. */
        val sessionManager by lazy { SessionManager(RuntimeEnvironment.getApplication()) }
    }
}
