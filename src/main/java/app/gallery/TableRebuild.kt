package app.gallery

import android.database.sqlite.SQLiteDatabase
import dbutil.closeQuietly

/**
 * Drops columns the SQLite way: the table is renamed, created again from createStatement (which
 * no longer has the columns) and the other columns' values are copied back. Runs in the caller's
 * transaction.
 */
fun recreateTable(db: SQLiteDatabase, createStatement: String, table: String, removeColumns: Array<String>) {
    val cursor = db.rawQuery("PRAGMA table_info($table)", null)
    val keptColumns = ArrayList<String>()
    while (cursor.moveToNext()) {
        val column = cursor.getString(cursor.getColumnIndexOrThrow("name"))
        if (column !in removeColumns) {
            keptColumns.add(column)
        }
    }
    closeQuietly(cursor)
    val oldTable = "${table}_old"
    val columns = keptColumns.joinToString(", ")
    db.execSQL("ALTER TABLE $table RENAME TO $oldTable")
    db.execSQL(createStatement)
    db.execSQL("INSERT INTO $table ($columns) SELECT $columns FROM $oldTable")
    db.execSQL("DROP TABLE $oldTable")
}
