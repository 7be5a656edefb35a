/*
 * Small helpers for reading the app database: a query wrapper with null defaults, a cursor loop
 * that closes the cursor on every path, and list helpers for string ids.
 */
package app.article.storage

import android.database.Cursor
import app.cache.AppDatabaseHelper
import logging.Logger

fun AppDatabaseHelper.query(
  tableName:String,
  projection: Array<String>? = null,
  selection:String? = null,
  selectionArg: Array<String>? = null,
  groupBy: String? = null,
  having: String? = null,
  sortOrder: String? = null
):Cursor {
  return this.queryTable(
      tableName = tableName,
      projection = projection,
      selection = selection,
      selectionArgs = selectionArg,
      groupBy = groupBy,
      having = having,
      sortOrder = sortOrder
  )
}

/**
 * Runs [block] for every row and closes the cursor afterwards; errors are logged.
 */
fun Cursor.forEachRow(block:(Cursor) -> Unit) {
  // An empty cursor is closed without being moved. A block that throws stops the loop at that row:
  // the error is logged and later rows are skipped.
  if(this.count == 0) {
    this.close()
  } else {
    try {
      this.moveToFirst()
      while (!this.isAfterLast) {
        block(this)
        this.moveToNext()
      }
    } catch (e: Exception) {
      Logger.d(e)
    } finally {
      this.close()
    }
  }
}

/**
 * Returns the items of [source] that are not in this list.
 */
fun List<String>.subtractList(source: List<String>): List<String> {
  // Example: ["a"].subtractList(["a", "b", "a"]) gives ["b"], since removeAll drops every matching
  // occurrence.
  val list = source.toMutableList()
  list.removeAll(this)
  return list
}

fun List<String>?.mapNotEmptyOr(block: (ids: List<String>) -> String, returnInFail: String):String {
  return if (this.isNullOrEmpty()) returnInFail else block(this)
}
