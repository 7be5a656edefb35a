package teaser

import com.jaltevio.domain.model.ArticleUi
import device.DeviceConfig
import imageratio.ImageRatioResolver

/**
 * The style of a teaser in a topic list (its size, or an advert slot or an empty space), and the
 * image a teaser of a given view type loads.
 */
enum class MediaFormatter {
    /** A full-width teaser with a large image. */
    LARGE,

    /** A teaser that shares its row with others, with a small image. */
    SMALL,

    /** A loaded MPU advert; specs mark advert slots with ADVERT_PLACEHOLDER instead. */
    MPU_ADVERT,

    /** A slot that a loaded advert fills. */
    ADVERT_PLACEHOLDER,

    /** A full-width blank row. */
    EMPTY_SPACE;

    companion object {

        /**
         * The article's own image URL, used when it has no URL template; it is the same for every
         * view type.
         */
        fun defaultImageUrl(articleUi: ArticleUi, viewType: Int): String = articleUi.fallbackImageUrl

        /**
         * The image size a teaser of this view type shows, or null for a view type without an image
         * size.
         */
        fun imageRatio(imageRatioResolver: ImageRatioResolver, viewType: Int): ImageRatioResolver.Dimension? =
            imageRatioResolver.resolve(viewType)

        /**
         * The teaser styles of a topic list whose rows hold [teasersCount] small teasers: a large
         * head, then a row of small teasers, an advert slot and a large teaser, repeated. On a phone
         * in landscape the large teaser is a second row of small ones.
         */
        fun specFor(teasersCount: Int, isMobileLandscape: Boolean): TeaserStylesSpec {
            val row = List(teasersCount) { SMALL }
            val styles = if (isMobileLandscape) {
                row + ADVERT_PLACEHOLDER + row
            } else {
                row + ADVERT_PLACEHOLDER + LARGE
            }
            return TeaserStylesSpec(head = LARGE, styles = styles)
        }

        /**
         * The style of a bookmark teaser: a row with the image beside the text on a phone held
         * upright, otherwise a card with the image above the text.
         */
        fun formatterTag(screenSize: DeviceConfig.ScreenSize, isLandscape: Boolean): Orientation =
            if (screenSize == DeviceConfig.ScreenSize.PHONE && !isLandscape) Orientation.Horizontal else Orientation.Vertical

        /**
         * How many unused views of each style a pool shared by topic lists keeps: small teasers
         * fill a row several at a time, so more of them are kept.
         */
        fun recycleLimits(): List<RecycleLimit> = listOf(
            RecycleLimit(LARGE, 8),
            RecycleLimit(SMALL, 16),
            RecycleLimit(MPU_ADVERT, 4),
            RecycleLimit(ADVERT_PLACEHOLDER, 4),
            RecycleLimit(EMPTY_SPACE, 4)
        )
    }

    /** The number of unused views of [format] a shared pool keeps. */
    class RecycleLimit(val format: MediaFormatter, val maxViews: Int)
}
