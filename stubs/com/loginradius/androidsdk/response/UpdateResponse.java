// Stand-in for the LoginRadius Android SDK's UpdateResponse, which no registry here serves.
package com.loginradius.androidsdk.response;

/** The answer to a change that was made. */
public class UpdateResponse {
}
