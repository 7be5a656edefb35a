/*
 * Converts one remote video variant into the app's VideoInfo.Variant, copying the bitrate, content
 * type and URL unchanged.
 */
package app.tweet

import app.tweet.model.VideoInfo
import com.jaltevio.news.remote.model.content.TweetDto

internal object VariantMapper : (TweetDto.VideoInfo.Variant) -> VideoInfo.Variant {
    override fun invoke(variant: TweetDto.VideoInfo.Variant) =
        VideoInfo.Variant(
            bitrate = variant.bitrate,
            content_type = variant.content_type,
            url = variant.url
        )
}
