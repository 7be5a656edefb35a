// Stands in for Google Mobile Ads (play-services-ads, not served by any registry): why an ad request failed.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The ad request succeeded, but no ad was returned (the SDK's ERROR_CODE_NO_FILL). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
