package commentsrepository

/**
 * The comments sites the app knows, by the host of their articles' URLs.
 */
object SiteInfoStore {

    /**
     * A publication's site in the comments service: siteId is the site's id there, and the
     * prefix of its containers' ids.
     */
    data class SiteInfo(val siteId: String)

    val sitesByHost: Map<String?, SiteInfo> = mapOf(
        "www.bristolpost.co.uk" to SiteInfo("bristolpost")
    )
}
