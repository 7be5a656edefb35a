package colors

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import themes.ColorResolver

/**
 * The colour of a colour resource.
 */
@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * The colour the theme gives a colour attribute.
 */
@ColorInt
fun Context.colorAttr(@AttrRes attr: Int): Int = ColorResolver.resolveColor(this, attr)
