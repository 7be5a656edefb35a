package com.jaltevio.comments.data.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The number of visible comments in one container.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VfCommentsCountResponse(
    val total: Int
)
