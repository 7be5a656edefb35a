// Stand-in for the LoginRadius Android SDK's LoginRadiusSDK, which no registry here serves. It
// keeps the site settings the app initialises it with, and the address of the sign-in service's
// stand-in that its calls go to (setServerUrl, the stand-in's own setting); the login screens it
// stands for are not part of the stand-in.
package com.loginradius.androidsdk.helper;

/** The SDK's site settings, set once through {@link Initialize}. */
public final class LoginRadiusSDK {
    private static String apiKey;
    private static String siteName;
    private static String verificationUrl;
    private static String resetPasswordUrl;
    private static volatile String serverUrl;

    private LoginRadiusSDK() {
    }

    /** True once an API key and a site name have been set. */
    public static boolean validate() {
        return apiKey != null && !apiKey.isEmpty() && siteName != null && !siteName.isEmpty();
    }

    /** Points the SDK's calls at the sign-in service's stand-in, e.g. {@code http://127.0.0.1:8082}. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getApiKey() {
        return apiKey;
    }

    /** Sets the site settings. */
    public static class Initialize {
        public void setApiKey(String apiKey) {
            LoginRadiusSDK.apiKey = apiKey;
        }

        public void setSiteName(String siteName) {
            LoginRadiusSDK.siteName = siteName;
        }

        public void setVerificationUrl(String verificationUrl) {
            LoginRadiusSDK.verificationUrl = verificationUrl;
        }

        public void setResetPasswordUrl(String resetPasswordUrl) {
            LoginRadiusSDK.resetPasswordUrl = resetPasswordUrl;
        }
    }

    /** The hosted login page's options. */
    public static class WebLogin {
        private boolean required;

        public void setRequired(boolean required) {
            this.required = required;
        }

        /**
         * Opens the provider's hosted login page, whose tokens come back to the activity's
         * onActivityResult under requestCode. The stand-in has no login page: nothing opens and no
         * result comes back.
         */
        public void startWebLogin(android.app.Activity activity, String provider, int requestCode) {
        }
    }

    /** The native login's options. */
    public static class NativeLogin {
        private boolean required;

        public void setRequired(boolean required) {
            this.required = required;
        }
    }
}
