// Stand-in for the LoginRadius Android SDK's RegisterResponse, which no registry here serves.
package com.loginradius.androidsdk.response.register;

/** The answer to a registration or a verification email that was sent. */
public class RegisterResponse {
}
