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

    /**
     * The publication's own web domain (e.g. "www.example.co.uk").
     */
    String getMainAppDomain();

    /**
     * Other web domains whose links count as the publication's own.
     */
    String[] getAlternativeAppDomains();

    /**
     * The domain of the partner (Express) site, whose pages open inside the article view; empty
     * when the flavour has none.
     */
    String getExpressDomain();

    /**
     * The brand name sent with video analytics.
     */
    String getBrandName();

    /**
     * The app's name sent with video analytics.
     */
    String appName();

    /**
     * The JW Player licence key of the app (its own setting).
     */
    String getJwPlayerLicenseKey();

    /**
     * The terms and conditions page (a full URL).
     */
    String getTermsConditions();

    /**
     * The privacy policy page (a full URL).
     */
    String getPrivacyPolicy();

    /**
     * The paths of the contact, editorial complaints and commenting house rules pages on the
     * publication's web domain (getMainAppDomain).
     */
    String getContactUsPostfix();

    String getEditorialComplaint();

    String getCommentingHouseRules();

    /**
     * Whether the article pages show Taboola's recommendations.
     */
    boolean isTaboolaEnabled();

    /**
     * Whether articles offer comments.
     */
    boolean isCommentingEnabled();

    /**
     * Whether the article screen offers sharing.
     */
    boolean isShareEnabled();

    /**
     * The publication's web address (e.g. https://www.example.co.uk); links under it are its own.
     */
    String getBaseUrl();

    /**
     * The width of the device's screen in pixels, which picks the image sizes.
     */
    int screenWidth();

    boolean isBookmarksEnabled();


    /** The topic teaser grid: its columns and the span of large and small teasers. */
    TeaserSpans getTeaserListSpans();

    final class TeaserSpans {
        public final int spanCount;
        public final int spanSizeLargeTeaser;
        public final int spanSizeSmallTeaser;

        public TeaserSpans(int spanCount, int spanSizeLargeTeaser, int spanSizeSmallTeaser) {
            this.spanCount = spanCount;
            this.spanSizeLargeTeaser = spanSizeLargeTeaser;
            this.spanSizeSmallTeaser = spanSizeSmallTeaser;
        }
    }

    /** The article page's recommendations widget id. */
    String getArticleWidgetId();

    /** The domain the app shares with the publication's site. */
    String getSharedDomain();

    String getBuildFlavour();

    String getTaboolaPublisherId();

    String getPackageName();

    /** The app's logo, as a drawable resource id. */
    int getLogoResId();

    /** The app's name in the analytics reports. */
    String getAnalyticsAppName();

    /** The site that owns the app's analytics reports. */
    String getAnalyticsSiteOwner();

    /** The publisher's name as the prefix of the analytics page names, e.g. "News:". */
    String getPublisherLabel();
}
