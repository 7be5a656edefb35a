package app.database

import android.content.res.Resources
import android.database.Cursor
import dbutil.booleanToInt
import java.util.UUID

object DbUtils {

    /**
     * True when the cursor exists and holds at least one row.
     */
    fun hasRows(cursor: Cursor?): Boolean = cursor != null && cursor.count > 0

    fun closeQuietly(cursor: Cursor?) {
        dbutil.closeQuietly(cursor)
    }

    /**
     * The SQL literal for a boolean: "1" or "0".
     */
    fun toSqlValue(value: Boolean): String = booleanToInt(value).toString()

    /**
     * How many of the items match.
     */
    fun <T> count(items: Iterable<T>, predicate: (T) -> Boolean): Int = items.count(predicate)

    /**
     * A new random id.
     */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    /**
     * A text size dimension in sp (its pixel size divided by the display's scaled density).
     */
    @JvmStatic
    fun getTextSize(resources: Resources, dimenId: Int): Float =
        resources.getDimension(dimenId) / resources.displayMetrics.scaledDensity

    /**
     * dp in pixels on this device's display.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Comma-separated tags with the blanks around each tag and the empty tags removed:
     * " News, Bristol ,, Crime" gives "News,Bristol,Crime".
     */
    @JvmStatic
    fun formatTags(tags: String): String =
        tags.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
}
