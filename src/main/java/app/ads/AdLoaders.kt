/*
 * Builds AdManagerLoader instances for three ad slots, each paired with a configuration that
 * supplies accepted ad sizes, a targeting request and an on/off check. The banner and section
 * configs are enabled only when their AdsConfig flag is on and the unit id is non-empty, and they
 * target by tags and article id. The home config checks only the unit id and uses the fixed home
 * targeting.
 */
package app.ads

import android.content.Context
import adconfig.AdsConfig
import network.NetworkChecker
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Each factory passes the same adUnitId to both the loader and the config, so an empty id disables
 * the resulting loader.
 */
object AdLoaders {

    fun createBannerLoader(context: Context, adUnitId: String, networkChecker: NetworkChecker, adsConfig: AdsConfig, articleId: String, allTags: String): AdLoader {
        return AdManagerLoader(context, adUnitId, networkChecker, BannerConfig(adsConfig, adUnitId, allTags, articleId))
    }

    fun createSectionLoader(context: Context, adUnitId: String, networkChecker: NetworkChecker, adsConfig: AdsConfig, articleId: String, allTags: String): AdLoader {
        return AdManagerLoader(context, adUnitId, networkChecker, SectionConfig(adsConfig, adUnitId, allTags, articleId))
    }

    fun createHomeLoader(context: Context, adUnitId: String, networkChecker: NetworkChecker): AdLoader {
        return AdManagerLoader(context, adUnitId, networkChecker, HomeConfig(adUnitId))
    }

    class BannerConfig(private val adsConfig: AdsConfig, private val adUnitId: String, private val allTags: String, private val articleId: String) : AdLoader.AdConfig {
        /**
         * These getters build a new array or request on every read, so each load sees fresh
         * values.
         */
        override val sizes: Array<AdSize>
            get() = arrayOf(AdSize.BANNER)

        override val request: AdManagerAdRequest
            get() = AdRequests.buildArticleRequest(allTags, articleId)

        override fun isEnabled(): Boolean {
            return adsConfig.isBannerAdsEnabled() && adUnitId.isNotEmpty()
        }
    }

    class SectionConfig(private val adsConfig: AdsConfig, private val adUnitId: String, private val allTags: String, private val articleId: String) : AdLoader.AdConfig {
        /**
         * The loader accepts any of these sizes, but a 1x1 ad that gets served is then rejected by
         * AdManagerLoader's width/height check.
         */
        override val sizes: Array<AdSize>
            get() = arrayOf(
                    AdSize.MEDIUM_RECTANGLE,
                    AdSize.BANNER,
                    AdSize(1, 1))

        override val request: AdManagerAdRequest
            get() = AdRequests.buildSectionRequest(allTags, articleId)

        override fun isEnabled(): Boolean {
            return adsConfig.isSectionAdsEnabled() && adUnitId.isNotEmpty()
        }
    }

    class HomeConfig(private val adUnitId: String) : AdLoader.AdConfig {
        override val sizes: Array<AdSize>
            get() = arrayOf(
                    AdSize.MEDIUM_RECTANGLE,
                    AdSize.BANNER,
                    AdSize(1, 1))

        override val request: AdManagerAdRequest
            get() = AdRequests.buildHomeRequest()

        /**
         * Unlike the other configs, this one reads no AdsConfig flag.
         */
        override fun isEnabled(): Boolean {
            return adUnitId.isNotEmpty()
        }

    }
}
