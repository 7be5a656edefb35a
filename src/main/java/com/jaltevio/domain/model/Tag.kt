package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tag of an article; the first one is shown on its teaser.
 */
@Parcelize
class Tag(
    val id: Int,
    val name: String
) : Parcelable {

    operator fun component1(): Int = id

    operator fun component2(): String = name
}
