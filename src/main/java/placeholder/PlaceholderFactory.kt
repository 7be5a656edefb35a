package placeholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.AnyRes
import androidx.core.content.ContextCompat
import placeholder.cache.PlaceholderCache
import placeholders.PlaceholderTypes
import themes.ColorResolver
import java.lang.ref.WeakReference

/**
 * Makes the drawables that stand in for images while they load, with the images' proportions, so
 * that a list keeps its layout when the images arrive.
 */
interface PlaceholderFactory {

    /**
     * Keeps the view that shows the placeholders made under tag: they take its width.
     */
    fun register(tag: String, view: View)

    /**
     * A placeholder for an image of imageWidth x imageHeight (square when either is 0), as wide
     * as the view registered under tag, or as the screen while that view has no width. color is a
     * colour resource or a colour attribute of the theme; a Gallery placeholder has square
     * corners, any other is rounded by cornerRadius px.
     */
    fun create(
        context: Context,
        tag: String,
        imageWidth: Int,
        imageHeight: Int,
        cache: PlaceholderCache,
        @AnyRes color: Int,
        type: PlaceholderTypes,
        cornerRadius: Float
    ): Drawable

    class Impl : PlaceholderFactory {

        private val views = HashMap<String, WeakReference<View>>()

        override fun register(tag: String, view: View) {
            views[tag] = WeakReference(view)
        }

        override fun create(
            context: Context,
            tag: String,
            imageWidth: Int,
            imageHeight: Int,
            cache: PlaceholderCache,
            @AnyRes color: Int,
            type: PlaceholderTypes,
            cornerRadius: Float
        ): Drawable {
            val viewWidth = views[tag]?.get()?.width ?: 0
            val width = if (viewWidth > 0) viewWidth else context.resources.displayMetrics.widthPixels
            val height = if (imageWidth > 0 && imageHeight > 0) width * imageHeight / imageWidth else width
            val radius = if (type == PlaceholderTypes.Gallery) 0f else cornerRadius
            val key = "$width:$height:$color:$radius"
            return cache.get(key) ?: GradientDrawable().apply {
                setColor(resolveColor(context, color))
                this.cornerRadius = radius
                setSize(width, height)
            }.also { cache.put(key, it) }
        }

        private fun resolveColor(context: Context, @AnyRes color: Int): Int =
            if (context.resources.getResourceTypeName(color) == "attr") {
                ColorResolver.resolveColor(context, color)
            } else {
                ContextCompat.getColor(context, color)
            }
    }
}
