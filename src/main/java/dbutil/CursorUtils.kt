package dbutil

import android.database.Cursor

/**
 * SQLite has no boolean type: true is stored as 1 and false as 0.
 */
fun booleanToInt(value: Boolean): Int = if (value) 1 else 0

/**
 * Any non-zero value reads as true.
 */
fun intToBoolean(value: Int): Boolean = value != 0

/**
 * A cursor can be read when it exists and has not been closed.
 */
fun isValid(cursor: Cursor?): Boolean = cursor != null && !cursor.isClosed

/**
 * Closes the cursor if there is one and it is still open.
 */
fun closeQuietly(cursor: Cursor?) {
    if (cursor != null && !cursor.isClosed) {
        cursor.close()
    }
}
