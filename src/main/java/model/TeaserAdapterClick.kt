package model

import android.view.View

/**
 * A click on a part of the teaser at adapter [position]: the teaser itself, its bookmark button,
 * its comments count or its tag.
 */
class TeaserAdapterClick(
    val position: Int,
    val view: View,
    val type: Type
) {
    enum class Type {
        TEASER,
        BOOKMARK,
        COMMENTS,
        TAG
    }
}
