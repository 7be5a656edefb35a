/*
 * Opens the app's SQLite database and hands the creation and migration of each table group to that
 * group's own helper, always in the same fixed order. Foreign keys are switched on in onConfigure,
 * before onCreate or onUpgrade runs, and again in onOpen for writable connections. An upgrade logs
 * its version range to the debug log and the crash logger, passes the old version to each helper,
 * and reports how long it took. queryTable gives callers a read query over any table, and the
 * companion deletes the database file or checks whether it exists.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import app.article.storage.ArticleStore
import app.gallery.AuthorHelper
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.GalleryTables
import app.gallery.OnboardingHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.gallery.TopicDao
import logging.Logger.debug
import crash.CrashLogger

open class AppDatabaseHelper(
    context: Context?,
    private val crashlyticsLogger: CrashLogger
) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    override fun onConfigure(db: SQLiteDatabase) {
        // Enabling foreign keys here, rather than only in onOpen, makes constraints apply while
        // tables are created or migrated, because onConfigure runs first.
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Tables are created in this order, and onUpgrade calls the same helpers in the same
        // order; with foreign keys on, a table that references another must be created after it.
        TopicDao.createTopicsTable(db)
        OnboardingHelper.createTable(db)
        ArticleStore.createTables(db)
        ContentTypeHelper.createTable(db)
        PhotoGalleryContentTypeStore.createTable(db)
        GalleryImageContentTypeHelper.createTable(db)
        GalleryTables.createTables(db)
        AuthorHelper.createTable(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    @SuppressLint("TimberArgCount")
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val startTime = System.currentTimeMillis()
        val message = "onUpgrade: $oldVersion to $newVersion"
        debug(message)
        crashlyticsLogger.log(message)
        // Each helper gets oldVersion and decides for itself which migration steps apply, for
        // example a helper whose step applies only below version 30 does nothing when upgrading
        // from 33.
        TopicDao.upgradeSchema(db, oldVersion)
        OnboardingHelper.upgradeTable(db, oldVersion)
        ArticleStore.migrate(db, oldVersion)
        ContentTypeHelper.upgradeTable(db, oldVersion)
        PhotoGalleryContentTypeStore.upgrade(db, oldVersion)
        GalleryImageContentTypeHelper.upgradeTable(db, oldVersion)
        // GalleryTables gets no version, so it runs the same code on every upgrade whatever the
        // old version was.
        GalleryTables.upgradeTables(db)
        AuthorHelper.upgradeTable(db, oldVersion)
        debug("onUpgrade finished in ${System.currentTimeMillis() - startTime}ms")
    }

    /**
     * Null arguments leave their clause out of the query. The cursor comes from readableDatabase
     * and belongs to the caller, who must close it.
     */
    fun queryTable(
        tableName: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        sortOrder: String?
    ): Cursor {
        val queryBuilder = SQLiteQueryBuilder().apply {
            // tableName goes into the FROM clause as it is, so a join expression works as well as
            // a single table name.
            tables = tableName
        }
        return queryBuilder.query(
                readableDatabase,
                projection,
                selection,
                selectionArgs,
                groupBy,
                having,
                sortOrder
        )
    }

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, for
         * example onUpgrade(db, 33, 34) for a database still at 33.
         */
        private const val VERSION = 34
        private const val DATABASE_NAME = "MirrorDatabase.db"

        fun deleteDatabase(context: Context) {
            context.deleteDatabase(DATABASE_NAME)
        }

        fun databaseExists(context: Context) = context.getDatabasePath(DATABASE_NAME).exists()
    }
}
