package adapters

/**
 * What a topic's teaser list asks its screen: the span sizes of the grid, the screen's shape,
 * which extras the teasers show and how their dates read.
 */
interface TeaserCallbacks {

    fun showAppLinkClick(): Boolean

    fun showComments(): Boolean

    /** Span of a full-width teaser with a large image. */
    val widthSpanSizeFeaturedImage: Int

    /** Span of a teaser that shares its row. */
    val widthSpanSizeImage: Int

    val spanCount: Int

    val isTablet: Boolean

    val isLandscape: () -> Boolean

    val timeFormat: (Long) -> String
}
