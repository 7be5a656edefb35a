package article.presenter

import android.content.Context
import imageratio.ImageRatioResolver

/**
 * A social post row; a tap shares or opens the post.
 */
class ArticleSocialPresenter(
    context: Context,
    imageRatioResolver: ImageRatioResolver,
    screenWidth: Int
) : MediaRowPresenter(context, imageRatioResolver, screenWidth)
