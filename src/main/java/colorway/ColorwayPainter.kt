package colorway

import android.graphics.Color
import androidx.annotation.ColorInt
import com.bristolpost.R

/**
 * Paints an article's widgets in its colorway: the colour of the article's section ("#c60c30"),
 * or the app's colorway colour when the article has none or it is not a colour.
 */
class ColorwayPainter(private val colorway: String?) {

    /**
     * colorOf turns a colour resource into its colour.
     */
    @ColorInt
    fun resolveColor(colorOf: (Int) -> Int): Int =
        colorway?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: colorOf(R.color.colorway)
}
