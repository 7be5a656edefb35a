/*
 * Declares the Room database for bookmark entities at schema version 3, with a migration from
 * version 2 that runs no SQL because the two schemas are the same.
 */
package com.jaltevio.bookmarksdb

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import bookmarks.BookmarkDao
import bookmarks.BookmarkEntity

@Database(entities = [BookmarkEntity::class], version = 3)
abstract class BookmarksDatabase : RoomDatabase() {

    /**
     * Room generates the body of this accessor; callers reach the DAO only through it.
     */
    abstract fun bookmarkDao(): BookmarkDao

    companion object {
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes between versions 2 and 3.
            }
        }
    }
}
