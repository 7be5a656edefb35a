// Stand-in for the LoginRadius Android SDK's ConfigResponse (the site's app info), which no
// registry here serves. Its fields are those of the app info document, read by Moshi.
package com.loginradius.androidsdk.response.config;

import java.util.List;

/** A site's app info: here, its social sign-in schema. */
public class ConfigResponse {
    private SocialSchema socialSchema;

    public SocialSchema getSocialSchema() {
        return socialSchema;
    }

    /** The social providers the site has enabled. */
    public static class SocialSchema {
        private List<Provider> providers;

        public List<Provider> getProviders() {
            return providers;
        }
    }

    /** One social provider, by name (e.g. "google"). */
    public static class Provider {
        private String name;

        public String getName() {
            return name;
        }
    }
}
