package config;

/**
 * The settings of the build flavour (the publication): app.di2.ResourceConfig reads them from the
 * app's resources.
 */
public interface FlavorConfig {

    /**
     * The platform segment of the API URLs.
     */
    String getPlatform();

    /**
     * The publication's id in the API URLs.
     */
    int getPublicationId();

    /**
     * The publisher segment of the config URL ({base_url}/apps/{publisherName}/{apiVersion}).
     */
    String getPublisherName();

    /**
     * The API version segment of the config URL; empty leaves it out.
     */
    String getApiVersion();

    /**
     * Whether the podcast topics of the config are kept.
     */
    boolean isPodcastsEnabled();

    /**
     * The app's version code, as the API URLs carry it.
     */
    int getAppVersionCode();

    /**
     * The Facebook app id and client token, which together make the Graph API access token.
     */
    String getFacebookAppId();

    String getFacebookClientToken();

    /**
     * Whether images are stored with their size template, so the screens pick the size.
     */
    boolean isImageAlternatesEnabled();
}
