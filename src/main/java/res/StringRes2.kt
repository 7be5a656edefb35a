/*
 * Exposes six string resource ids of the article page as @JvmField fields, so Java code reads them
 * directly.
 */
package res

/**
 * String resources of the article page.
 */
object StringRes2 {
    @JvmField val image_gallery_type = R.string.image_gallery_type
    @JvmField val express_domain = R.string.express_domain
    @JvmField val share_id_type = R.string.share_id_type
    @JvmField val share_article_title = R.string.share_article_title
    @JvmField val default_ad_id = R.string.default_ad_id
    @JvmField val article_detail_time_format = R.string.article_detail_time_format
}
