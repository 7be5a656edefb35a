package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One photo of a gallery; description is its caption. width and height are 0 when unknown.
 */
@Parcelize
class ImageContentType(
    val imageUrl: String?,
    val description: String?,
    val imageCredit: String?,
    val width: Int,
    val height: Int
) : Parcelable
