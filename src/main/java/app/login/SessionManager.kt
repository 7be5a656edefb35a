/*
 * Wraps LoginRadius LoginUtil for the access token, login state, saving a login and logging out.
 * It also keeps a refresh token in a Preferences DataStore exposed through RxJava.
 * updateRefreshToken writes the token and observeRefreshToken reads it. Both build the key
 * key_refresh_token, and the name must match in both places for reads to see writes.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava2.RxDataStore
import com.loginradius.androidsdk.helper.ErrorResponse
import com.loginradius.androidsdk.resource.LoginUtil
import io.reactivex.Single

open class SessionManager(private val appContext: Context) {
    /**
     * Created on first use, so building a SessionManager does not create a LoginUtil.
     */
    private val loginUtil by lazy { LoginUtil(appContext) }

    private val refreshTokenStore: RxDataStore<Preferences> =
        RxPreferenceDataStoreBuilder(
            context = appContext,
            name = "loginradius_refresh_token"
        ).build()

    fun getAccessToken(): String = loginUtil.accessToken

    /**
     * Emits the stored token and emits again on every change to the store. A missing key gives an
     * empty string rather than null.
     */
    fun observeRefreshToken(): io.reactivex.Flowable<String> {
        val refreshTokenKey: Preferences.Key<String> = stringPreferencesKey("key_refresh_token")

        return refreshTokenStore
            .data()
            .map { preferences ->
                readRefreshToken(refreshTokenKey, preferences)
            }
    }

    fun isLoggedIn(): Boolean = loginUtil.isLogin

    fun logout(accessToken: String) {
        // TODO: Deal with response
        loginUtil.logout(accessToken, ::onLogoutResult)
    }

    fun saveLoginToken(token: String) {
        loginUtil.setLogin(token)
    }

    @SuppressLint("CheckResult")
    fun updateRefreshToken(refreshToken: String) {
        val refreshTokenKey: Preferences.Key<String> = stringPreferencesKey("key_refresh_token")
        // The write runs asynchronously, and this method returns before it has finished.
        refreshTokenStore
            .updateDataAsync { preferences ->
                writeRefreshToken(refreshTokenKey, refreshToken, preferences)
            }.subscribe()
    }

    companion object {

        private fun onLogoutResult(response: Boolean?, emailVerification: Boolean?, error: ErrorResponse?) {
        }

        private fun readRefreshToken(key: Preferences.Key<String>, preferences: Preferences): String =
            preferences[key].orEmpty()

        /**
         * Copies the current snapshot into mutable preferences, sets the token, and hands the
         * result back for DataStore to persist.
         */
        private fun writeRefreshToken(
            key: Preferences.Key<String>,
            refreshToken: String,
            preferences: Preferences
        ): Single<Preferences> =
            preferences.toMutablePreferences()
                .apply { this[key] = refreshToken }
                .let { Single.just(it) }
    }
}
