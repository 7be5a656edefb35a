/*
 * Resolves the theme's on-primary colour from the toolbar's own context and tints the toolbar's
 * navigation and overflow icons with it.
 */
package ui

import android.content.res.ColorStateList
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import res.R
import themes.ColorResolver

/**
 * Styles the article toolbar: its icons take the theme's colour on primary.
 */
object ToolbarStyler {

    fun applyStyle(toolbar: Toolbar) {
        val color = ColorResolver.resolveColor(toolbar.context, R.attr.colorOnPrimary)
        // mutate() keeps the tint off other drawables that share this icon's state; a missing icon
        // is skipped.
        toolbar.navigationIcon?.let { DrawableCompat.setTintList(DrawableCompat.wrap(it).mutate(), ColorStateList.valueOf(color)) }
        toolbar.overflowIcon?.let { DrawableCompat.setTintList(DrawableCompat.wrap(it).mutate(), ColorStateList.valueOf(color)) }
    }
}
