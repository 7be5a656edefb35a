// Stand-in for the LoginRadius Android SDK's ErrorResponse, which no registry here serves.
package com.loginradius.androidsdk.helper;

/** Why a LoginRadius call failed. */
public class ErrorResponse {
    private final String message;

    public ErrorResponse(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{message='" + message + "'}";
    }
}
