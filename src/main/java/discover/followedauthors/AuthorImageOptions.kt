package discover.followedauthors

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * Author pictures are shown as circles.
 */
internal fun RequestBuilder<Drawable>.applyOptions(): RequestBuilder<Drawable> =
    apply(RequestOptions.circleCropTransform())
