/*
 * Exposes five of the article page's dimension resource ids as @JvmField fields, so Java reads
 * them as plain static-like fields.
 */
package res

/**
 * Dimension resources of the article page.
 */
object DimenRes {
    @JvmField val textSizeParagraph = R.dimen.textSizeParagraph
    @JvmField val textSizeH5 = R.dimen.textSizeH5
    @JvmField val textSizeSubtitle1 = R.dimen.textSizeSubtitle1
    @JvmField val textSizeCaption = R.dimen.textSizeCaption
    @JvmField val article_detail_author_image_border = R.dimen.article_detail_author_image_border
}
