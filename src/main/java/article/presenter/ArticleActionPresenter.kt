package article.presenter

import android.content.Context
import imageratio.ImageRatioResolver

/**
 * An image row; a tap opens the photo gallery.
 */
class ArticleActionPresenter(
    context: Context,
    imageRatioResolver: ImageRatioResolver,
    screenWidth: Int
) : MediaRowPresenter(context, imageRatioResolver, screenWidth)
