package app.login

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import app.auth.R

object ThemeUtils {

    @ColorInt
    fun resolveColorAttr(context: Context, @AttrRes attrResId: Int): Int {
        // Now we obtain an array of attributes, corresponding to the attribute we are interested in
        val attributes = context.obtainStyledAttributes(null, intArrayOf(attrResId))

        try {
            // Finally we obtain the color in the resource, or the default value (if any)
            return attributes.getColor(0, Color.MAGENTA)
        } finally {
            // And make sure to recycle the resource
            attributes.recycle()
        }
    }

    /**
     * Is dark mode enabled
     *
     * @return (Boolean) true if yes, false otherwise
     */
    fun isDarkMode(context: Context): Boolean {
        // The mask keeps only the night bits of uiMode.
        val currentNightMode: Int = context.getResources()
            .getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> false // Night mode is not active, we're using the light theme
            Configuration.UI_MODE_NIGHT_YES -> true // Night mode is active, we're using dark theme
            else -> false
        }
    }

    fun tintToolbar(toolbar: Toolbar) {
        val context = toolbar.context
        val backDrawable = toolbar.navigationIcon
        val moreDrawable = toolbar.overflowIcon
        val color = resolveColorAttr(context, R.attr.colorPrimary)
        // SRC_ATOP recolours only the icon's opaque pixels and keeps its transparency.
        val colorFilter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // Either icon may be null; icons set after this call stay untinted.
        backDrawable?.colorFilter = colorFilter
        moreDrawable?.colorFilter = colorFilter
    }
}
