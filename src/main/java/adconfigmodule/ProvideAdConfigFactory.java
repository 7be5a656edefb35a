/*
 * Builds an AdsConfig backed by the given context's resources; each query reads its boolean or
 * integer resource when called, not once at creation.
 */
package adconfigmodule;

import android.content.Context;
import android.content.res.Resources;

import com.bristolpost.R;

import adconfig.AdsConfig;

/**
 * Which advert placements are on, as the app's resources set them (they may differ per flavour).
 */
public final class ProvideAdConfigFactory {

    /**
     * Private constructor: the class holds only the static factory.
     */
    private ProvideAdConfigFactory() {
    }

    public static AdsConfig provideAdConfig(Context context) {
        // The resources are captured once, so the answers follow that context's resources, flavour
        // included.
        final Resources resources = context.getResources();
        return new AdsConfig() {
            @Override
            public boolean isBannerAdsEnabled() {
                return resources.getBoolean(R.bool.banner_ads_enabled);
            }

            @Override
            public boolean isSectionAdsEnabled() {
                return resources.getBoolean(R.bool.section_ads_enabled);
            }

            @Override
            public int teadsLimit() {
                return resources.getInteger(R.integer.teads_article_limit);
            }
        };
    }
}
