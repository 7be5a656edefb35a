package adconfig

/**
 * Which advert placements are switched on.
 */
interface AdsConfig {
    fun isBannerAdsEnabled(): Boolean

    fun isSectionAdsEnabled(): Boolean

    /**
     * How many articles may show Teads adverts.
     */
    fun teadsLimit(): Int
}
