package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An author of an article.
 */
@Parcelize
class Author(
    val name: String?,
    val imageUrl: String?
) : Parcelable
