/*
 * A contract for loading an image URL into an ImageView, with a drawable to show on error.
 */
package app.login

import android.widget.ImageView
import androidx.annotation.DrawableRes

interface ImageLoader {
    fun loadImage(url: String, @DrawableRes errorResource: Int, view: ImageView)
}
