package app.gallery

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import app.model.OnboardingEntry
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import dbutil.booleanToInt
import dbutil.closeQuietly

/**
 * Stores the onboarding pages, one per topic group of the config, in the order the config sends
 * them.
 */
class OnboardingHelper(private val databaseHelper: MirrorDatabaseHelper) {

    /**
     * The enabled pages, in config order.
     */
    val items: List<OnboardingEntry>
        get() {
            val cursor = databaseHelper.readableDatabase.query(
                TABLE, arrayOf(KEY, NAME), "$ENABLED = 1", null, null, null, "_id ASC"
            )
            val entries = ArrayList<OnboardingEntry>(cursor.count)
            while (cursor.moveToNext()) {
                entries.add(OnboardingEntry(cursor.getString(0), cursor.getString(1)))
            }
            closeQuietly(cursor)
            return entries
        }

    fun count(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)

    /**
     * Removes every page, before the pages of a new config are saved.
     */
    fun reset(db: SQLiteDatabase) {
        db.delete(TABLE, null, null)
    }

    fun saveOnboardingPage(db: SQLiteDatabase, groupInfo: GroupInfo, enabled: Boolean) {
        val values = ContentValues(3)
        values.put(KEY, groupInfo.key)
        values.put(NAME, groupInfo.name)
        values.put(ENABLED, booleanToInt(enabled))
        db.insertOrThrow(TABLE, null, values)
    }

    companion object OnboardingSchema {
        private const val TABLE = "onboarding"
        private const val KEY = "key"
        private const val NAME = "name"
        private const val ENABLED = "enabled"

        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", $KEY TEXT UNIQUE ON CONFLICT REPLACE" +
                    ", $NAME TEXT" +
                    ", $ENABLED INTEGER)"
            )
        }

        /**
         * Below version 28 the table is dropped and rebuilt; the next config sync fills it again.
         */
        fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE")
                createTable(db)
            }
        }
    }
}
