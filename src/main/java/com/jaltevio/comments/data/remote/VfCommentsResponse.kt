package com.jaltevio.comments.data.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The visible comments of one container, oldest first.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VfCommentsResponse(
    val contents: List<Comment>
) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class Comment(val content: String)
}
