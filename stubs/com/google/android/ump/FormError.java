// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves. A plain stand-in: it never hears from Google's servers, so no consent answer and no
// form are ever given.
package com.google.android.ump;

/** An error from a consent request or from loading or showing a form. */
public class FormError {
    /** Error codes. */
    public @interface ErrorCode {
        int INTERNET_ERROR = 2;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
