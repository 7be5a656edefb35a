package imageratio

import android.content.Context
import adapters.BaseTeaserAdapter
import res.ResDimen

/**
 * Works out the size of the image a teaser shows. Teaser images are 16:9, so the width follows
 * from the image height of the teaser's layout.
 */
class ImageRatioResolver(private val context: Context) {

    class Dimension(val width: Int, val height: Int)

    /**
     * Null for a view type that has no teaser image.
     */
    fun resolve(viewType: Int): Dimension? {
        val heightRes = when (viewType) {
            BaseTeaserAdapter.VIEW_TYPE_DEFAULT -> ResDimen.vert_large_teaser_image_height
            BaseTeaserAdapter.VIEW_TYPE_COMPACT -> ResDimen.vert_small_teaser_image_height
            else -> return null
        }
        val height = context.resources.getDimensionPixelSize(heightRes)
        return Dimension(height * 16 / 9, height)
    }

    /**
     * The lead image of an article page: as wide as the screen. Its url is what fills an image
     * URL template, the width in pixels, as the teasers fill theirs with a width.
     */
    val ratio: Ratio
        get() = Ratio(context.resources.displayMetrics.widthPixels.toString())

    class Ratio(val url: String)
}
