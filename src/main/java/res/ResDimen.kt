/*
 * Re-exports six dimension resource ids as plain vals, so Java reads each one through a getter on
 * the object's instance.
 */
package res

/**
 * Dimension resources of the article cards.
 */
object ResDimen {
    val viewMargin = R.dimen.viewMargin
    val viewMarginSmall = R.dimen.viewMarginSmall
    val avatarSizeSmall = R.dimen.avatarSizeSmall
    val vert_large_teaser_image_height = R.dimen.vert_large_teaser_image_height
    val vert_small_teaser_image_height = R.dimen.vert_small_teaser_image_height
    val vert_small_teaser_media_icon_size = R.dimen.vert_small_teaser_media_icon_size
}
