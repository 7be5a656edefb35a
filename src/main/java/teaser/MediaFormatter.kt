package teaser

import com.jaltevio.domain.model.ArticleUi
import device.DeviceConfig
import imageratio.ImageRatioResolver

/**
 * Picks the image a teaser of a given view type loads.
 */
object MediaFormatter {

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
     * The style of a bookmark teaser: a row with the image beside the text on a phone held
     * upright, otherwise a card with the image above the text.
     */
    fun formatterTag(screenSize: DeviceConfig.ScreenSize, isLandscape: Boolean): Orientation =
        if (screenSize == DeviceConfig.ScreenSize.PHONE && !isLandscape) Orientation.Horizontal else Orientation.Vertical
}
