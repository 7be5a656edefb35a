// Stand-in for the LoginRadius Android SDK's LoginUtil, which no registry here serves. A plain
// stand-in: it keeps the login token the app hands it, and reaches no LoginRadius server.
package com.loginradius.androidsdk.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.loginradius.androidsdk.helper.ErrorResponse;

/** The device's LoginRadius login state: the access token saved after a sign-in. */
public class LoginUtil {
    private static final String PREFERENCES = "loginradius_login";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /** Receives the outcome of a logout. */
    public interface LogoutListener {
        void onLogout(Boolean response, Boolean emailVerification, ErrorResponse error);
    }

    private final SharedPreferences preferences;

    public LoginUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The saved access token, or "" when none was saved. */
    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /** True once a non-empty token has been saved and not logged out. */
    public boolean isLogin() {
        return !getAccessToken().isEmpty();
    }

    public void setLogin(String accessToken) {
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Forgets the local login. The token cannot be revoked on LoginRadius's server from here, so
     * the listener is told that the logout call failed.
     */
    public void logout(String accessToken, LogoutListener listener) {
        preferences.edit().remove(KEY_ACCESS_TOKEN).apply();
        listener.onLogout(false, null, new ErrorResponse("LoginRadius server not reachable: token not revoked"));
    }
}
