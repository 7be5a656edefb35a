package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

/**
 * Keeps these field names through code shrinking, so reflective JSON mapping can still match them
 * by name.
 */
@Keep
internal data class VfBulkCommentsCountResponse(
    val containerId: String,
    val commentCount: Int
)
