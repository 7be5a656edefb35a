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
}
