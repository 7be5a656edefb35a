// Stand-in for the LoginRadius Android SDK's VerifyEmailResponse, which no registry here serves.
package com.loginradius.androidsdk.response;

import com.loginradius.androidsdk.response.login.LoginData;

/** The session a verified email address signs in with. */
public class VerifyEmailResponse {
    private final LoginData data;

    public VerifyEmailResponse(LoginData data) {
        this.data = data;
    }

    public LoginData getData() {
        return data;
    }
}
