package app.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import com.jaltevio.domain.model.Author
import dbutil.booleanToInt
import dbutil.closeQuietly
import dbutil.intToBoolean

/**
 * Stores the authors whose bio was loaded, one row per author id of author_table, with whether the
 * user follows them.
 */
class AuthorHelper(private val databaseHelper: MirrorDatabaseHelper) {

    /**
     * Writes every field, the followed state included; an author stored before is replaced.
     * Returns the row id.
     */
    fun saveAuthor(author: Author): Long {
        val values = ContentValues(6)
        values.put(AUTHOR_ID, author.id)
        values.put(NAME, author.name)
        values.put(IMAGE_URL, author.imageUrl)
        values.put(JOB_TITLE, author.jobTitle)
        values.put(DESCRIPTION, author.description)
        values.put(IS_FOLLOWED, booleanToInt(author.isFollowed))
        return databaseHelper.writableDatabase.replaceOrThrow(TABLE, null, values)
    }

    fun isSaved(authorId: String): Boolean =
        DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE, "$AUTHOR_ID = ?", arrayOf(authorId)) > 0

    /**
     * False for an author not stored.
     */
    fun isFollowed(authorId: String): Boolean =
        DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            TABLE,
            "$AUTHOR_ID = ? AND $IS_FOLLOWED = 1",
            arrayOf(authorId)
        ) > 0

    /**
     * Changes nothing for an author not stored.
     */
    fun setFollowed(authorId: String, isFollowed: Boolean) {
        val values = ContentValues(1)
        values.put(IS_FOLLOWED, booleanToInt(isFollowed))
        databaseHelper.writableDatabase.update(TABLE, values, "$AUTHOR_ID = ?", arrayOf(authorId))
    }

    /**
     * Every stored author, in the order they were saved.
     */
    fun getAuthors(): List<Author> {
        val cursor = databaseHelper.readableDatabase.query(TABLE, null, null, null, null, null, "_id ASC")
        val authors = ArrayList<Author>(cursor.count)
        while (cursor.moveToNext()) {
            authors.add(readAuthor(cursor))
        }
        closeQuietly(cursor)
        return authors
    }

    /**
     * Throws NoSuchElementException when the author is not stored.
     */
    fun getById(authorId: String): Author {
        val cursor = databaseHelper.readableDatabase.query(TABLE, null, "$AUTHOR_ID = ?", arrayOf(authorId), null, null, null)
        try {
            if (!cursor.moveToFirst()) {
                throw NoSuchElementException("No author stored with id $authorId")
            }
            return readAuthor(cursor)
        } finally {
            closeQuietly(cursor)
        }
    }

    private fun readAuthor(cursor: Cursor) = Author(
        cursor.getString(cursor.getColumnIndexOrThrow(AUTHOR_ID)),
        cursor.getString(cursor.getColumnIndexOrThrow(NAME)),
        cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_URL)),
        cursor.getString(cursor.getColumnIndexOrThrow(JOB_TITLE)),
        cursor.getString(cursor.getColumnIndexOrThrow(DESCRIPTION)),
        intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow(IS_FOLLOWED)))
    )

    companion object AuthorSchema {
        private const val TABLE = "author_table"
        private const val AUTHOR_ID = "author_id"
        private const val NAME = "name"
        private const val IMAGE_URL = "image_url"
        private const val JOB_TITLE = "job_title"
        private const val DESCRIPTION = "description"
        private const val IS_FOLLOWED = "is_followed"

        /**
         * The author id is unique: saving an author again replaces its row.
         */
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", $AUTHOR_ID TEXT UNIQUE ON CONFLICT REPLACE" +
                    ", $NAME TEXT" +
                    ", $IMAGE_URL TEXT" +
                    ", $JOB_TITLE TEXT" +
                    ", $DESCRIPTION TEXT" +
                    ", $IS_FOLLOWED INTEGER DEFAULT 0)"
            )
        }

        /**
         * Below version 28 the table is dropped and rebuilt, like the other tables.
         */
        fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE")
                createTable(db)
            }
        }
    }

    /**
     * Deletes the stored authors the user does not follow. Returns how many were deleted.
     */
    fun cleanAuthors(db: SQLiteDatabase): Int = db.delete(TABLE, "$IS_FOLLOWED = 0", null)

    /**
     * Deletes the stored authors without an id. Returns how many were deleted.
     */
    fun cleanAuthorsWithoutId(db: SQLiteDatabase): Int =
        db.delete(TABLE, "$AUTHOR_ID IS NULL OR $AUTHOR_ID = '' OR $AUTHOR_ID = ?", arrayOf("null"))

    /** How many authors are stored. */
    fun count(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)

    /** How many stored authors are not followed (those cleanAuthors removes). */
    fun countUnselected(): Long =
        DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE, "$IS_FOLLOWED = 0")

    /** How many stored authors have no id (those cleanAuthorsWithoutId removes). */
    fun countWithoutId(): Long =
        DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            TABLE,
            "$AUTHOR_ID IS NULL OR $AUTHOR_ID = '' OR $AUTHOR_ID = ?",
            arrayOf("null")
        )
}
