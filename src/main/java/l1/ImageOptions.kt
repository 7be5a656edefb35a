package l1

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options of the podcast artwork: the decoded and transformed image is cached on disk.
 */
object ImageOptions {
    fun options(): RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
}
