package viewhelpers

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bristolpost.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import placeholder.PlaceholderFactory
import placeholder.cache.PlaceholderCache
import placeholders.PlaceholderTypes

/**
 * What the article's image views share: their Glide transformations, placeholders and the caption
 * and credit lines. tag names the view's placeholders in the placeholder factory.
 */
class ContentViewHelper(private val context: Context, private val tag: String) {

    private var placeholderFactory: PlaceholderFactory = PlaceholderFactory.Impl()

    private val placeholderCache = PlaceholderCache()

    fun getCenterCropTransformation(): BitmapTransformation = CenterCrop()

    fun getDefaultPlaceholder(): Drawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.colorSurfaceDark))

    fun makeCornersTransform(cornersType: PlaceholderTypes): BitmapTransformation {
        val radius = cornerRadius(cornersType)
        return GranularRoundedCorners(radius, radius, radius, radius)
    }

    fun createImageDrawable(imageWidth: Int, imageHeight: Int, cornersType: PlaceholderTypes): Drawable =
        placeholderFactory.create(
            context, tag, imageWidth, imageHeight, placeholderCache, R.color.colorSurfaceDark,
            cornersType, cornerRadius(cornersType)
        )

    /**
     * The caption hides when it has no text; the credit shows mediaCredit, or hides without one.
     */
    fun bindCaptionAndCredit(caption: TextView?, credit: TextView?, mediaCredit: String?) {
        caption?.visibility = if (caption?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        credit?.text = mediaCredit
        credit?.visibility = if (mediaCredit.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * From now on the placeholders come from placeholderFactory, as wide as container.
     */
    fun bindAnalytics(placeholderFactory: PlaceholderFactory?, container: View) {
        placeholderFactory ?: return
        this.placeholderFactory = placeholderFactory
        placeholderFactory.register(tag, container)
    }

    private fun cornerRadius(cornersType: PlaceholderTypes): Float =
        if (cornersType == PlaceholderTypes.Gallery) 0f
        else context.resources.getDimension(R.dimen.imageCornerRadius)
}
