// Stand-in for the LoginRadius Android SDK's LoginData, which no registry here serves.
package com.loginradius.androidsdk.response.login;

import com.loginradius.androidsdk.response.userprofile.Identity;

/** A signed-in session: its tokens and the account's profile. */
public class LoginData {
    private final String accessToken;
    private final String refreshToken;
    private final Identity profile;

    public LoginData(String accessToken, String refreshToken, Identity profile) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.profile = profile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Identity getProfile() {
        return profile;
    }
}
