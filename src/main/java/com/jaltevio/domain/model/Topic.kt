package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A topic (section) of the publication; isFollowed is true when it is in the user's My News.
 */
@Parcelize
class Topic(
    val isFollowed: Boolean
) : Parcelable
