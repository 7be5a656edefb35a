package article.ui

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * The colours of an article card and the text appearance of its small print.
 */
interface StyleColors {
    @get:StyleRes
    val appearance: Int

    @ColorInt
    fun getPrimaryVariantColor(context: Context): Int

    @ColorInt
    fun getDividerColor(context: Context): Int

    /**
     * The colour shown behind an image until it loads.
     */
    @ColorInt
    fun getFallbackColor(context: Context): Int
}
