package com.jaltevio.comments.data.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The comments container of one article, found by its container id; its uuid names it in the
 * count request.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VfCommentsContainerResponse(
    val content_container_uuid: String
)
