package imageurls

import android.content.Context
import image.ParentKey

/**
 * Fills the "%wx%h" size placeholder of image URLs with the screen width and a 5:3 height.
 */
class UrlResolver(context: Context) : ParentKey {

    private val width = context.resources.displayMetrics.widthPixels

    override fun process(url: String): String = url.replace("%wx%h", "${width}x${width * 3 / 5}")
}
