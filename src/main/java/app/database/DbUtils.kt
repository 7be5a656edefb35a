package app.database

import android.database.Cursor
import dbutil.booleanToInt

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
}
