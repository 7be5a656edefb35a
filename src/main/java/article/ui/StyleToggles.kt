package article.ui

import androidx.annotation.StyleRes

/**
 * Switches of an article card: isEnabled turns on the primary tag style, isFixed keeps the card's
 * layout fixed.
 */
interface StyleToggles {
    val isEnabled: Boolean

    val isFixed: Boolean

    @get:StyleRes
    val tagStyleRes: Int
}
