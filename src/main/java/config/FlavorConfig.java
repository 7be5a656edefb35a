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
     * Whether the publication has podcasts; podcast articles are dropped when it has none.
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
