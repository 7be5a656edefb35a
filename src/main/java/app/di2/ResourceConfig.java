/*
 * Supplies the build's configuration values by reading string, boolean, integer and array
 * resources through the Resources captured in the constructor. Each getter performs its lookup
 * when called rather than caching it, so a resource that is missing for the current configuration
 * fails at that call, not at construction. A few values come from AppInfo statics instead, the
 * package name is a fixed literal, and the logo is returned as a resource id rather than loaded.
 */
package app.di2;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bristolpost.R;

import appinfo.AppInfo;
import config.FlavorConfig;

public class ResourceConfig implements FlavorConfig {

    private final Resources resources;

    /**
     * Any Context works; only its Resources object is kept, not the context itself.
     */
    public ResourceConfig(Context context) {
        resources = context.getResources();
    }

    @NonNull
    @Override
    public String getTermsConditions() {
        return resources.getString(R.string.terms_conditions);
    }

    @Override
    public boolean isBookmarksEnabled() {
        return resources.getBoolean(R.bool.bookmarks_enabled);
    }

    @Override
    public boolean isCommentingEnabled() {
        return resources.getBoolean(R.bool.commenting_enabled);
    }

    @Override
    public String getApiVersion() {
        return resources.getString(R.string.api_version);
    }

    @NonNull
    @Override
    public String getBrandName() {
        // Brand name, shared domain and build flavour come from AppInfo statics rather than from
        // resources.
        return AppInfo.getBrandName();
    }

    @NonNull
    @Override
    public String getContactUsPostfix() {
        return resources.getString(R.string.contact_us_postfix);
    }

    @NonNull
    @Override
    public String getEditorialComplaint() {
        return resources.getString(R.string.editorial_complain);
    }

    @Override
    public String getAnalyticsSiteOwner() {
        return resources.getString(R.string.google_analytics_owner_site);
    }

    @Override
    public String getPlatform() {
        return resources.getString(R.string.config_platform);
    }

    @Override
    public String getPublisherName() {
        return resources.getString(R.string.publisher_name);
    }

    @Override
    public String getAnalyticsAppName() {
        return resources.getString(R.string.google_analytics_app_name);
    }

    @Override
    public FlavorConfig.TeaserSpans getTeaserListSpans() {
        // Builds a new TeaserSpans on each call from three integer resources, passed in this
        // order: total span count, span size for a large teaser, then span size for a small
        // teaser.
        return new FlavorConfig.TeaserSpans(
                resources.getInteger(R.integer.teaser_list_span_count),
                resources.getInteger(R.integer.teaser_list_span_size_large_teaser),
                resources.getInteger(R.integer.teaser_list_span_size_small_teaser)
        );
    }

    @NonNull
    @Override
    public String getMainAppDomain() {
        return resources.getString(R.string.main_app_domain);
    }

    @Override
    public int getPublicationId() {
        // The publication id is an integer resource, so it is fixed by the resources packaged with
        // the build.
        return resources.getInteger(R.integer.config_publication_id);
    }

    @Override
    public boolean isImageAlternatesEnabled() {
        return resources.getBoolean(R.bool.image_alternates_enabled);
    }

    @Override
    public String getPublisherLabel() {
        // Appends a colon to the publisher name; for example, a name of News becomes News:.
        return String.format("%s:", getPublisherName());
    }

    @NonNull
    @Override
    public String getArticleWidgetId() {
        return resources.getString(R.string.article_widgetId);
    }

    @NonNull
    @Override
    public String[] getAlternativeAppDomains() {
        // Returns the string array resource as-is; an empty array means no alternative domains are
        // configured.
        return resources.getStringArray(R.array.alternative_app_domains);
    }

    @Override
    public boolean isPodcastsEnabled() {
        return resources.getBoolean(R.bool.podcasts_enabled);
    }

    @NonNull
    @Override
    public String getSharedDomain() {
        return AppInfo.getSharedDomain();
    }

    @Override
    public boolean isTaboolaEnabled() {
        return resources.getBoolean(R.bool.taboola_enabled);
    }

    @Override
    public String getBuildFlavour() {
        return AppInfo.getBuildFlavour();
    }

    @NonNull
    @Override
    public String getPrivacyPolicy() {
        return resources.getString(R.string.privacy_policy);
    }

    @Override
    public String getFacebookAppId() {
        return resources.getString(R.string.facebook_app_id);
    }

    @NonNull
    @Override
    public String getTaboolaPublisherId() {
        return resources.getString(R.string.taboola_publisher_id);
    }

    @NonNull
    @Override
    public String getCommentingHouseRules() {
        return resources.getString(R.string.commenting_house_rules);
    }

    @Override
    public String getPackageName() {
        // A fixed literal rather than a resource, so it does not follow the context's real package
        // name.
        return "com.bristolpost";
    }

    @DrawableRes
    @Override
    public int getLogoResId() {
        // Returns only the drawable id; callers have to load the drawable themselves.
        return R.drawable.ic_app_logo;
    }

    @Override
    public int getAppVersionCode() {
        // The version code is read from an integer resource rather than from the installed package
        // information.
        return resources.getInteger(R.integer.app_version_code);
    }

    @Override
    public String getFacebookClientToken() {
        return resources.getString(R.string.facebook_client_token);
    }

    @Override
    public String getExpressDomain() {
        return resources.getString(R.string.express_domain);
    }

    @Override
    public String appName() {
        return resources.getString(R.string.app_name);
    }

    @Override
    public String getJwPlayerLicenseKey() {
        return resources.getString(R.string.jw_player_license_key);
    }

    @Override
    public boolean isShareEnabled() {
        return resources.getBoolean(R.bool.share_enabled);
    }

    @Override
    public String getBaseUrl() {
        return resources.getString(R.string.base_url);
    }

    @Override
    public int screenWidth() {
        // The width of the display in pixels, in the current orientation.
        return resources.getDisplayMetrics().widthPixels;
    }
}
