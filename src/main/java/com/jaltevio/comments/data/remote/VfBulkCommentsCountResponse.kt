/*
 * Carries one container's comment count, parsed by Moshi from the bulk count endpoint's list.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VfBulkCommentsCountResponse(
    val containerId: String,
    val commentCount: Int
)
