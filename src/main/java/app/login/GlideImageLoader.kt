package app.login

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image at url into view with Glide; errorResource (when it is a resource id) shows if
 * the load fails.
 */
class GlideImageLoader : ImageLoader {

    override fun loadImage(url: String, errorResource: Int, view: ImageView) {
        Glide.with(view).load(url).error(errorResource).into(view)
    }
}
