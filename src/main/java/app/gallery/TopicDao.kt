/*
 * Stores topic rows (config topics, authors and tags) in the SQLite "topics" table and maps them
 * to and from FeatureFlag records and domain Topic objects. TopicDaoImpl reads through the
 * helper's readable database and writes either through the helper's writable database or through a
 * caller-supplied SQLiteDatabase. The TopicSql companion owns the column names, table creation,
 * schema upgrades and the cursor and ContentValues mapping that both directions share. Rows carry
 * keys built as "<group>_<id>" and are unique per (key, category), with a conflicting insert
 * replacing the older row. A refresh goes through replaceAllTopics, which snapshots settings and
 * stored author and tag rows before wiping the table, rewrites everything, then reapplies the
 * settings.
 */
package app.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import android.text.TextUtils
import app.cache.MirrorDatabaseHelper
import categories.TopicCategories
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.model.ConfigResponseDto
import dbutil.booleanToInt
import dbutil.closeQuietly
import dbutil.intToBoolean
import dbutil.isValid
import errors.CountQueryException
import errors.EmptyCursorException
import errors.NullCursorException
import errors.ZeroCountException
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger
import app.model.FeatureFlag
import records.TopicRecordBuilder
import java.util.Arrays

/**
 * Read, count and write operations over the topics table; methods that take an SQLiteDatabase do
 * their writes through that handle, while the others open the helper's own database.
 */
interface TopicDao {
    fun getTopicCount():Long
    fun countAuthorsAsync(): Single<Long>
    fun setUserSelection(tacoKey: String, isSelected: Boolean)
    fun insertTopic(topicDb: FeatureFlag): Long
    fun getAll(): List<Topic>
    fun deleteNullAuthors(db:SQLiteDatabase): Int
    fun countNullAuthors():Long
    fun countUnselectedAuthors():Long
    fun countUnselectedTags():Long
    fun getSelectedTopicDbs():List<FeatureFlag>
    fun getSelectedTags(): List<FeatureFlag>
    fun getItemsCount(topicKey: String): Int
    fun getTopicByKey(topicKey: String): Topic
    fun getSelectedTopicsList(): List<Topic>
    fun countTagsAsync(): Single<Long>
    fun deleteTopicsInGroup(db: SQLiteDatabase, topicGroupKey: String): Int
    fun replaceAllTopics(db: SQLiteDatabase, topics: List<FeatureFlag>)
    fun getSelectedAuthors(): List<FeatureFlag>
    fun deleteGroupsNotIn(db: SQLiteDatabase,topicGroupsFromWeb: Collection<String>)
    fun getActiveTopicsInGroup(topicGroupKey: String): List<Topic>
    fun updateEtag(db: SQLiteDatabase, tacoKey: String, etag: String?)
    fun updateTopStoriesCount(database: SQLiteDatabase?, count: Long)
    fun resetSelectionsToDefault(db: SQLiteDatabase)

    /**
     * Implements TopicDao on top of MirrorDatabaseHelper and holds no state beyond the helper, so
     * every call queries the table again instead of caching.
     */
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    class TopicDaoImpl(private val databaseHelper: MirrorDatabaseHelper) : TopicDao {

        // Counts every row of the table, whatever its category, selection or deprecated flag.
        override fun getTopicCount(): Long {
            return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)
        }

        // Writes each setting back onto the rows matching its key, name and category together, so
        // a row whose stored name differs from the setting is left as it is. The three flag values
        // are placed into the SQL text, while key, name and group are bound as arguments; an empty
        // list runs no statement.
        private fun updateSettings(database: SQLiteDatabase, settings: List<TopicSetting>) {
            val size = settings.size
            (0 until size)
                    .map { settings[it] }
                    .forEach { setting ->
                        val statement =
                                "UPDATE $TABLE SET $DEFAULT_SELECTION=${setting.defaultSelection} " +
                                        ", $SELECTABLE=${setting.selectable}" +
                                        " , $USER_SELECTION=${setting.resolveSelection()}" +
                                        " WHERE $KEY= ? AND $NAME = ?" +
                                        " AND $CATEGORY = ?;"
                        database.execSQL(statement, arrayOf<Any?>(setting.key, setting.name, setting.topicGroup))
                    }
        }

        // Removes every row; replaceAllTopics calls it only after capturing the settings and the
        // author and tag rows it will write back.
        private fun deleteAllTopics(database: SQLiteDatabase) {
            database.delete(TABLE, null, null)
        }

        // Builds one setting per topic key; RxJava's distinct keeps the first topic seen for each
        // key, so for [a, b, a2] where a and a2 share a key the result is [a, b]. Blocks the
        // calling thread until the list is built.
        private fun toDistinctSettings(topics: List<FeatureFlag>): List<TopicSetting> {
            return Observable.fromIterable(topics)
                    .map {
                        toTopicSetting(it)
                    }
                    .distinct {
                        it.key
                    }
                    .toList()
                    .blockingGet()
        }

        // Defers the count of selected "_authors" rows until subscription, so the query runs on
        // whichever scheduler the caller subscribes on.
        override fun countAuthorsAsync(): Single<Long> {
            return Single.fromCallable {
                countSelectedInCategory("_authors")
            }
        }

        // Same deferred count, for selected rows in the "_tag" category.
        override fun countTagsAsync(): Single<Long> {
            return Single.fromCallable {
                countSelectedInCategory("_tag")
            }
        }

        // Counts rows whose category equals the name exactly and whose user_selection matches the
        // stored form of true; a row with a NULL user_selection is not counted even if its default
        // is selected, because SQL equality never matches NULL.
        private fun countSelectedInCategory(categoryName: String): Long {
            val whereClause = "$CATEGORY =?  AND " +
                    "$USER_SELECTION =? "
            val whereArgs = arrayOf(categoryName, booleanToInt(true).toString())
            return DatabaseUtils.queryNumEntries(
                    databaseHelper.readableDatabase,
                    TABLE,
                    whereClause,
                    whereArgs
            )
        }

        // Returns every row as a Topic, deprecated and unselected ones included; a null cursor
        // from the helper gives an empty list, and the finally block closes the cursor even if
        // mapping throws.
        override fun getAll(): List<Topic> {
            val cursor: Cursor? = queryRaw(null, null, null, null, null, null)

            if (cursor == null) {
                return emptyList()
            }
            try {
                return Observable.fromIterable(readTopicList(cursor))
                        .map {
                            toTopic(it)
                        }
                        .toList()
                        .blockingGet()
            } finally {
                closeQuietly(cursor)
            }
        }

        // Maps the selected, non-deprecated rows to Topic in query order.
        override fun getSelectedTopicsList(): List<Topic> {
            return Observable.fromIterable(getSelectedTopicDbs())
                    .map {
                        toTopic(it)
                    }
                    .toList()
                    .blockingGet()
        }

        // Both helpers are called with selected = false, so this returns all author rows followed
        // by all tag rows, selected or not; replaceAllTopics uses it to carry every stored author
        // and tag through the wipe.
        private fun queryAllSelected(): List<FeatureFlag> {
            val authors = getAuthorTopics()
            val tags = getTagTopics()
            val result = ArrayList<FeatureFlag>(authors.size + tags.size)
            result.addAll(authors)
            result.addAll(tags)
            return result
        }

        // With selected = false the whole "_authors" category is returned; selected = true appends
        // the user_selection = 1 condition.
        private fun queryAuthorTopics(selected: Boolean): List<FeatureFlag> {
            val selectable = quote("_authors")
            val userSelection = " AND $USER_SELECTION =1"
            val where = "$CATEGORY LIKE $selectable"
            return queryTopics(if (selected) "$where$userSelection" else where)
        }

        // Tag counterpart of queryAuthorTopics, with the same optional user_selection = 1 filter.
        private fun queryTagTopics(selected: Boolean): List<FeatureFlag> {
            val selectable = quote("_tag")
            val userSelection = " AND $USER_SELECTION =1"
            val where = "$CATEGORY LIKE $selectable"
            return queryTopics(if (selected) "$where$userSelection" else where)
        }

        // Deletes the rows keyed "_authors_null", the key authorTopicKey("null") produces, and
        // returns how many were removed.
        override fun deleteNullAuthors(db: SQLiteDatabase): Int {
            return db.delete(
                    TABLE,
                    "$KEY =? ",
                    arrayOf("_authors_null")
            )
        }


        // Deletes only the unselected rows of one category; rows stored as selected, and rows
        // whose user_selection is NULL, survive.
        override fun deleteTopicsInGroup(db: SQLiteDatabase, topicGroupKey: String): Int {
            val whereClause = "$CATEGORY =?  AND $USER_SELECTION =? ";
            val whereArgs = arrayOf(topicGroupKey, booleanToInt(false).toString())
            return db.delete(
                    TABLE,
                    whereClause,
                    whereArgs
            )
        }

        // Order matters: the settings and the stored author and tag rows are read before
        // deleteAllTopics, because afterwards they are gone. Incoming topics are written first and
        // the stored authors and tags after them, so when both share a key and category the (key,
        // category) replace rule keeps the stored row. The saved settings are then laid over the
        // new rows. Reads go through the helper's readable database while writes use db, and no
        // transaction is opened here.
        override fun replaceAllTopics(db: SQLiteDatabase, topics: List<FeatureFlag>) {
            val settings = loadSettings(topics)
            val selectedTopics = queryAllSelected()
            val allTopics = ArrayList<FeatureFlag>(topics)
            allTopics.addAll(selectedTopics)
            deleteAllTopics(db)
            // One ContentValues is reused for every row and cleared before each write, so no
            // column from the previous topic carries into the next.
            val cv = newContentValues()
            allTopics.forEach {
                cv.clear()
                writeTopic(db, cv, it)
            }
            updateSettings(db, settings)
        }

        // Snapshots the selection columns of every row into TopicSetting objects, keyed by group
        // and key, so two rows with the same pair collapse to the last one read. resetToDefault is
        // passed unchanged to every setting.
        private fun readSettings(resetToDefault: Boolean): List<TopicSetting> {
            val settings = HashMap<String, TopicSetting>()
            val cursor = queryRaw(
                    arrayOf(KEY, USER_SELECTION, SELECTABLE, DEFAULT_SELECTION, NAME, CATEGORY),
                    null,
                    null,
                    null,
                    null,
                    null
            )
            // Rows are walked only when isValid accepts the cursor; otherwise the result is empty.
            // The cursor is closed in both cases.
            if (isValid(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    val key = cursor.getString(cursor.getColumnIndexOrThrow(KEY))
                    val group = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(NAME))
                    val defaultSelection = cursor.getInt(cursor.getColumnIndexOrThrow(DEFAULT_SELECTION))
                    val userSelection = cursor.getInt(cursor.getColumnIndexOrThrow(USER_SELECTION))
                    val selectable = cursor.getInt(cursor.getColumnIndexOrThrow(SELECTABLE))
                    val setting = TopicSetting(key, name, group, defaultSelection, userSelection, selectable, resetToDefault)
                    // The stored key already carries its group, so category "_tag" with key
                    // "_tag_7" gives the map key "_tag__tag_7".
                    settings[buildTopicKey(group, key)] = setting
                    cursor.moveToNext()
                }
            }
            closeQuietly(cursor)
            return ArrayList(settings.values)
        }

        // Prefers the settings already in the table; only when the table has no rows are they
        // derived from the incoming topics.
        private fun loadSettings(topics: List<FeatureFlag>): List<TopicSetting> {
            val settings = readSettings(false)
            return if (settings.isEmpty()) {
                toDistinctSettings(topics)
            } else {
                settings
            }
        }

        // Converts the three boolean flags with booleanToInt and calls the six-argument
        // TopicSetting constructor, which omits the reset argument.
        private fun toTopicSetting(topicDb: FeatureFlag): TopicSetting {
            return TopicSetting(
                    topicDb.key,
                    topicDb.name,
                    topicDb.category,
                    booleanToInt(topicDb.defaultSelection),
                    booleanToInt(topicDb.userSelection),
                    booleanToInt(topicDb.selectable)
            )
        }

        // Returns the non-deprecated rows of one category, selected or not, as Topic.
        override fun getActiveTopicsInGroup(topicGroupKey: String): List<Topic> {
            val selection = "$CATEGORY = ? AND $DEPRECATED = 0"
            return Observable.fromIterable(queryTopics(selection, arrayOf(topicGroupKey)))
                    .map { toTopic(it) }
                    .toList()
                    .blockingGet()
        }

        // Only tag rows with user_selection = 1, deprecated ones included.
        override fun getSelectedTags(): List<FeatureFlag> {
            return queryTagTopics(true)
        }

        // Only author rows with user_selection = 1, deprecated ones included.
        override fun getSelectedAuthors(): List<FeatureFlag> {
            return queryAuthorTopics(true)
        }

        // Reads items_count from the first row with this key, since keys are unique only together
        // with category. Every failure returns 0: a null cursor, no matching row or an exception
        // while reading each log an error, and a stored 0 is logged as an error too, so callers
        // cannot tell these cases apart by the return value.
        override fun getItemsCount(topicKey: String): Int {
            val projection = arrayOf(ITEMS_COUNT)
            val selection = "$KEY =? "
            val args = arrayOf(topicKey)
            val cursor = queryRaw(projection, selection, args, null, null, null)
            if (cursor == null) {
                Logger.e(NullCursorException(topicKey))
                return 0
            }
            var result = 0
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndexOrThrow(ITEMS_COUNT))
                    if (result == 0) {
                        Logger.e(ZeroCountException(topicKey))
                    }
                } else {
                    Logger.e(EmptyCursorException(topicKey))
                    result = 0
                }
            } catch (e: Exception) {
                Logger.e(CountQueryException(topicKey, e))
            } finally {
                closeQuietly(cursor)
            }
            Logger.i("Topic count for %s, is: %s", topicKey, result)
            return result
        }

        // Counts the rows keyed "_authors_null", the same rows deleteNullAuthors removes.
        override fun countNullAuthors(): Long {
            return DatabaseUtils.queryNumEntries(
                    databaseHelper.readableDatabase,
                    TABLE,
                    "$KEY =? ",
                    arrayOf("_authors_null")
            )
        }

        override fun countUnselectedAuthors(): Long {
            return countUnselectedInGroup("_authors")
        }

        override fun countUnselectedTags(): Long {
            return countUnselectedInGroup("_tag")
        }

        // Counts rows of one category whose user_selection equals the stored form of false; rows
        // with a NULL selection are not counted.
        fun countUnselectedInGroup(topicGroupKey: String): Long {
            val whereClause = "$CATEGORY =?  AND $USER_SELECTION =? ";
            val whereArgs = arrayOf(topicGroupKey, booleanToInt(false).toString())
            return DatabaseUtils.queryNumEntries(
                    databaseHelper.readableDatabase,
                    TABLE,
                    whereClause,
                    whereArgs
            )
        }

        // Only rows with user_selection exactly 1 and deprecated 0 match, in any category, so a
        // NULL user_selection with a selected default is left out.
        override fun getSelectedTopicDbs(): List<FeatureFlag> {
            return queryTopics("$USER_SELECTION = 1" +
                    " " +
                    "" +
                    " AND $DEPRECATED = 0")
        }


        // Every row in the "_tag" category, selected or not.
        fun getTagTopics(): List<FeatureFlag> {
            return queryTagTopics(false)
        }

        // Expects exactly one row with this key: singleOrError makes blockingGet throw
        // NoSuchElementException when none matches and IllegalArgumentException when the key
        // exists under more than one category.
        override fun getTopicByKey(topicKey: String): Topic {
            return Observable.fromIterable(queryTopics("$KEY = ?", arrayOf(topicKey)))
                    .map { toTopic(it) }
                    .singleOrError()
                    .blockingGet()
        }

        // Every row in the "_authors" category, selected or not.
        fun getAuthorTopics(): List<FeatureFlag> {
            return queryAuthorTopics(false)
        }

        // Sets only user_selection, and does so on every row with this key in any category.
        override fun setUserSelection(tacoKey: String, isSelected: Boolean) {
            val cv = ContentValues(1)
            cv.put(USER_SELECTION, isSelected)
            updateTopic(tacoKey, cv)
        }

        // Writes one row through the replace path, so an existing row with the same key and
        // category is replaced; returns the new row id, or -1 when SQLite reports an error.
        override fun insertTopic(topicDb: FeatureFlag): Long {
            val db = databaseHelper.writableDatabase
            val cv = newContentValues()
            return writeTopic(db, cv, topicDb)
        }

        private fun updateTopic(key: String, cv: ContentValues) {
            val db = databaseHelper.writableDatabase
            updateByKey(db, key, cv)
        }

        // Matches rows by key alone and returns how many changed.
        private fun updateByKey(db: SQLiteDatabase, key: String, cv: ContentValues): Int {
            return db.update(
                    TABLE,
                    cv,
                    "$KEY = ?",
                    arrayOf(key)
            )
        }

        // Deletes each stored category that the web list does not name, comparing
        // case-insensitively, while "_authors" and "_tag" are always kept. For stored categories
        // [sections, old, _tag] and the web list [Sections], only "old" is deleted; an empty list
        // deletes every category except those two.
        override fun deleteGroupsNotIn(db: SQLiteDatabase,topicGroupsFromWeb: Collection<String>) {
            queryCategories().forEach {
                val exists = isGroupInWebList(topicGroupsFromWeb, it)
                if (!exists) {
                    deleteCategory(db, it)
                }
            }
        }

        // Reads the distinct category values through the readable database, one entry per value,
        // in the order the query returns them.
        private fun queryCategories(): List<String> {
            val db = databaseHelper.readableDatabase
            val cursor = db
                    .query(
                            true,
                            TABLE,
                            arrayOf(CATEGORY),
                            null,
                            null,
                            CATEGORY,
                            null,
                            null,
                            null
                    )
            val result = ArrayList<String>()
            if (cursor.moveToFirst()) {
                do {
                    val group = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY))
                    result.add(group)
                } while (cursor.moveToNext())

            }
            closeQuietly(cursor)
            return result
        }

        // The local author and tag groups never come from the web list, so they always count as
        // present.
        private fun isGroupInWebList(topicGroupsFromWeb: Collection<String>, group: String): Boolean {
            if (group == "_authors" || group == "_tag") {
                return true
            }
            return topicGroupsFromWeb.any { it.equals(group, ignoreCase = true) }
        }

        // Logs first, then removes every row in the category, with the value bound as an argument.
        private fun deleteCategory(database: SQLiteDatabase, category: String) {
            Logger.i("Removed all tacos with category='%s'", category)
            database.execSQL(" DELETE FROM $TABLE WHERE $CATEGORY=?;", arrayOf<Any?>(category))
        }

        // A null or empty etag leaves the stored one untouched, so this method cannot clear an
        // etag.
        override fun updateEtag(db: SQLiteDatabase, tacoKey: String, etag: String?) {
            if (TextUtils.isEmpty(etag)) {
                return
            }
            val cv = ContentValues(1)
            cv.put(ETAG, etag)
            updateByKey(db, tacoKey, cv)
        }

        // Returns an empty list when the helper gives no cursor; otherwise reads all rows and then
        // closes the cursor.
        private fun queryTopicsSorted(whereClause: String, sortOrder: String?,
                                      selectionArgs: Array<String>? = null): List<FeatureFlag> {
            val cursor = queryRaw(null, whereClause, selectionArgs, null, null, sortOrder)
                    ?: return emptyList()
            val result = readTopicList(cursor)
            closeQuietly(cursor)
            return result
        }

        private fun queryTopics(whereClause: String, selectionArgs: Array<String>? = null): List<FeatureFlag> {
            return queryTopicsSorted(whereClause, null, selectionArgs)
        }

        // Every query in the DAO reaches the helper's queryTable through here; callers must handle
        // a null cursor.
        private fun queryRaw(projection: Array<String>?,
                             selection: String?,
                             selectionArgs: Array<String>?,
                             groupBy: String?,
                             having: String?,
                             sortOrder: String?): Cursor? {
            return databaseHelper.queryTable(
                    TABLE, projection, selection, selectionArgs, groupBy,
                    having, sortOrder)
        }

        // Wraps the value in double quotes for direct use in a WHERE clause.
        private fun quote(value: String): String {
            return "\"" + value + "\""
        }

        // Sets items_count on rows keyed topStoriesKey; a null database falls back to the helper's
        // writable one. The affected row count is logged, so 0 shows when no such row exists.
        override fun updateTopStoriesCount(database: SQLiteDatabase?, count: Long) {
            val db: SQLiteDatabase = database ?: databaseHelper.writableDatabase
            val cv = ContentValues(1)
            cv.put(ITEMS_COUNT, count)
            val rows = updateByKey(db, topStoriesKey, cv)
            Logger.i("Updated top stories count: %s, rows affected: %s", count, rows)
        }

        // Rebuilds settings from the current rows with the reset flag set and writes them back
        // through updateSettings, which matches on key, name and category.
        override fun resetSelectionsToDefault(db: SQLiteDatabase) {
            val settings = readSettings(true)
            updateSettings(db, settings)
        }
    }

    /**
     * Table manipulation companion
     * <p/>
     * SQL statements pertaining to this entity.
     */
    @Suppress("PropertyName")
    companion object TopicSql {

        /**
         * Column names shared by the queries, writeTopic, readTopic and createTopicsTable; the
         * literal statement in recreateTopicsTable spells the same names out by hand, so a rename
         * must change it too.
         */
        const val TABLE = "topics"
        const val NAME = "name"
        const val DEFAULT_SELECTION = "default_selection"
        const val USER_SELECTION = "user_selection"
        const val SELECTABLE = "selectable"
        const val AD_ID = "ad_id"
        const val VIDEO_AD_ID = "video_ad_id"
        const val REST_URL = "rest_url"
        const val KEY = "key"
        const val CATEGORY = "category"
        const val ITEMS_COUNT = "items_count"
        const val ICON_TEXT = "icon_text"
        /**
         * Private, so queries on the etag column stay inside this file; updateEtag and writeTopic
         * are its only writers.
         */
        private const val ETAG = "etag"
        const val TYPE = "type"
        const val DEPRECATED = "deprecated"

        /**
         * Evaluates to "sections_topStories"; updateTopStoriesCount targets rows with exactly this
         * key.
         */
        val topStoriesKey = buildTopicKey("sections", "topStories")

        /**
         * Versions below 28 drop the old tables and create a fresh one, returning early because
         * the new table has no ad placement columns to remove. Versions 28 to 33 rebuild the table
         * without the two ad placement columns, and 34 and above change nothing.
         */
        fun upgradeSchema(db: SQLiteDatabase, oldVersion: Int) {
            if(oldVersion < 28) {
                dropLegacyTables(db)
                return
            }
            if (oldVersion < 34) {
                recreateTopicsTable(db, arrayOf(
                        AdColumns.AD_PLACEMENT_FIRST_POSITION,
                        AdColumns.AD_PLACEMENT_INTERVAL
                ))
            }
        }

        /**
         * Runs recreateTable inside a transaction. Only SQLException is caught: the transaction
         * then ends without being marked successful, so its changes roll back and the previous
         * table stays. The elapsed time is logged whether or not the rebuild succeeded.
         */
        private fun recreateTopicsTable(db: SQLiteDatabase, removeColumns: Array<String>) {
            val start = System.currentTimeMillis()
            db.beginTransaction()
            try {
                // This definition has to match createTopicsTable, including the (key, category)
                // replace constraint, or upgraded and fresh installs would differ.
                val createStatement = String.format(
                        "CREATE TABLE %s (_id INTEGER  PRIMARY KEY AUTOINCREMENT , name TEXT , default_selection INTEGER , user_selection INTEGER , selectable INTEGER , ad_id TEXT , video_ad_id TEXT , rest_url TEXT , key TEXT , category TEXT , items_count INTEGER , icon_text TEXT , etag TEXT , type TEXT , deprecated INTEGER ,  CONSTRAINT uniqueTopicAndGroup  UNIQUE  (key, category)  ON CONFLICT REPLACE )",
                        TABLE
                )
                recreateTable(db, createStatement, TABLE, removeColumns)
                db.setTransactionSuccessful()
            } catch (e: SQLException) {
                Logger.w("Could not drop columns: %s", Arrays.toString(removeColumns))
            } finally {
                db.endTransaction()
            }
            Logger.i("Dropped columns in %sms", System.currentTimeMillis() - start)
        }

        /**
         * Drops the current table and the legacy "tacos" table, losing all their rows, then
         * creates the table again through createTopicsTable.
         */
        private fun dropLegacyTables(database: SQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS ${TABLE}")
            database.execSQL("DROP TABLE IF EXISTS ${"tacos"}")
            createTopicsTable(database)
        }

        /**
         * Sized for the fourteen columns writeTopic puts.
         */
        private fun newContentValues() = ContentValues(16)

        /**
         * For tag id 7 this gives "_tag_7".
         */
        fun tagTopicKey(tagId: Int) = buildTopicKey("_tag", tagId.toString())

        /**
         * Synchronized on the companion, so writes from all DAO instances run one at a time. Fills
         * every column except _id and calls replace, which removes any row with the same key and
         * category before inserting; returns the row id, or -1 on error.
         */
        @Synchronized
        private fun writeTopic(db: SQLiteDatabase,
                       cv: ContentValues, topic: FeatureFlag): Long {
            cv.put(NAME, topic.name)
            cv.put(DEFAULT_SELECTION, booleanToInt(topic.defaultSelection))
            cv.put(USER_SELECTION, booleanToInt(topic.userSelection))
            cv.put(SELECTABLE, booleanToInt(topic.selectable))
            cv.put(AD_ID, topic.adId)
            cv.put(VIDEO_AD_ID, topic.videoAdId)
            cv.put(REST_URL, topic.restUrl)
            cv.put(KEY, topic.key)
            cv.put(CATEGORY, topic.category)
            cv.put(ITEMS_COUNT, topic.itemsCount)
            cv.put(DEPRECATED, booleanToInt(topic.deprecated))
            cv.put(ICON_TEXT, topic.iconText)
            cv.put(ETAG, topic.etag)
            cv.put(TYPE, topic.type)
            return db.replace(TABLE, null, cv)
        }

        /**
         * Builds a FeatureFlag from the cursor's current row and resolves the user selection
         * against the default here, so callers always see a concrete boolean. icon_text is
         * optional and stays "" when the projection lacks it, while the other columns use
         * getColumnIndexOrThrow and throw if absent. NULL in type, video_ad_id or ad_id becomes
         * "".
         */
        private fun readTopic(cursor: Cursor): FeatureFlag {
            val userSelection = readUserSelection(cursor)
            val intDefault = cursor.getInt(cursor.getColumnIndexOrThrow(DEFAULT_SELECTION))
            val defaultSelection = intToBoolean(intDefault)
            val selection = resolveSelection(userSelection, defaultSelection)
            var iconText = ""
            val iconColumnIndex = cursor.getColumnIndex(ICON_TEXT)

            if (iconColumnIndex != -1) {
                iconText = cursor.getString(iconColumnIndex) ?: ""
            }
            return TopicRecordBuilder()
                    .name(cursor.getString(cursor.getColumnIndexOrThrow(NAME)))
                    .key(cursor.getString(cursor.getColumnIndexOrThrow(KEY)))
                    .type(cursor.getString(cursor.getColumnIndexOrThrow(TYPE)) ?: "")
                    .defaultSelection(defaultSelection)
                    .userSelection(selection)
                    .selectable(intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow(SELECTABLE))))
                    .adId(readAdId(cursor))
                    .videoAdId(cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_AD_ID)) ?: "")
                    .restUrl(cursor.getString(cursor.getColumnIndexOrThrow(REST_URL)))
                    .category(cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY)))
                    .itemsCount(cursor.getInt(cursor.getColumnIndexOrThrow(ITEMS_COUNT)))
                    .etag(cursor.getString(cursor.getColumnIndexOrThrow(ETAG)))
                    .deprecated(intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow(DEPRECATED))))
                    .iconText(iconText)
                    .build()
        }

        /**
         * Returns -1 for a NULL user_selection, the marker resolveSelection checks for.
         */
        private fun readUserSelection(cursor: Cursor): Int {
            return if (cursor.isNull(cursor.getColumnIndexOrThrow(USER_SELECTION))) {
                -1
            } else {
                cursor.getInt(cursor.getColumnIndexOrThrow(USER_SELECTION))
            }
        }

        private fun readAdId(cursor: Cursor): String {
            return if (cursor.isNull(cursor.getColumnIndexOrThrow(AD_ID))) {
                ""
            } else {
                cursor.getString(cursor.getColumnIndexOrThrow(AD_ID))
            }
        }

        /**
         * Any stored user_selection wins, 0 included; only the -1 marker falls back to the
         * default. So default true with NULL gives true, while default true with a stored 0 gives
         * intToBoolean(0), not the default.
         */
        private fun resolveSelection(userSelection: Int, defaultSelection: Boolean): Boolean {
            return if (userSelection != -1) {
                intToBoolean(userSelection)
            } else {
                defaultSelection
            }
        }

        /**
         * Builds a "_tag" row keyed "_tag_<id>" with empty ad and icon fields; default selection,
         * selectable and deprecated keep whatever the builder starts with.
         */
        fun createTagTopic(tag: Tag, restUrl: String?, count: Int, isSelected: Boolean): FeatureFlag {
            val key = tagTopicKey(tag.id)
            return TopicRecordBuilder()
                    .key(key)
                    .name(tag.name)
                    .type(TopicCategories.Default.category())
                    .category("_tag")
                    .adId("")
                    .videoAdId("")
                    .iconText("")
                    .userSelection(isSelected)
                    .restUrl(restUrl)
                    .itemsCount(count)
                    .build()
        }

        /**
         * Uses an item count of 20, the same count createAuthorTopic gives authors.
         */
        fun createDefaultTagTopic(tag: Tag, restUrl: String?, isSelected: Boolean): FeatureFlag {
            return createTagTopic(tag, restUrl, 20, isSelected)
        }

        /**
         * The fifth argument gets the inverse of selectable, which for config rows gives back the
         * mandatory flag that fromConfigTopicInfo inverted. Nullable text fields become "", and
         * the last argument is the key's hashCode, so rows with equal keys get equal values.
         */
        fun toTopic(topicDb: FeatureFlag): Topic {
            val type = Topic.Type.fromValue(topicDb.type)
            return Topic(
                    topicDb.key,
                    topicDb.name,
                    type,
                    topicDb.defaultSelection,
                    !topicDb.selectable,
                    topicDb.deprecated,
                    topicDb.itemsCount,
                    nullToEmpty(topicDb.iconText),
                    Topic.Ads(nullToEmpty(topicDb.adId), nullToEmpty(topicDb.videoAdId)),
                    topicDb.restUrl,
                    nullToEmpty(topicDb.etag),
                    topicDb.userSelection,
                    topicDb.key.hashCode()
            )
        }

        /**
         * For author id "42" this gives "_authors_42".
         */
        fun authorTopicKey(authorId: String) = buildTopicKey("_authors", authorId)

        /**
         * Drops the first nine characters, the length of "_authors_"; a key shorter than nine
         * characters throws StringIndexOutOfBoundsException.
         */
        fun authorIdFromKey(authorTopicKey: String) = authorTopicKey.substring(9)

        /**
         * An author topic's key gives the author's id ("_authors_42" gives "42"); other keys, such
         * as a tag's "_tag_7", stay as they are.
         */
        fun normalizeKey(key: String) = if (key.startsWith(authorTopicKey(""))) authorIdFromKey(key) else key

        /**
         * Every stored key carries its group prefix this way, and readSettings prefixes it once
         * more when it builds its map keys.
         */
        fun buildTopicKey(topicGroup: String, tacoKey: String): String {
            return "${topicGroup}_$tacoKey"
        }

        /**
         * Author row in the "_authors" category with an item count of 20; authorName and restUrl
         * may be null.
         */
        fun createAuthorTopic(authorId: String, authorName: String?, restUrl: String?, isSelected: Boolean): FeatureFlag {
            return TopicRecordBuilder()
                    .key(authorTopicKey(authorId))
                    .name(authorName)
                    .type(TopicCategories.Default.category())
                    .category("_authors")
                    .adId("")
                    .videoAdId("")
                    .restUrl(restUrl)
                    .itemsCount(20)
                    .userSelection(isSelected)
                    .build()
        }

        /**
         * Maps a config entry to a row: the key gets the group prefix, the user selection starts
         * equal to the default, selectable is the inverse of mandatory, and the etag starts null.
         */
        fun fromConfigTopicInfo(groupKey: String, topicInfo: ConfigResponseDto.GroupInfo.TopicInfo): FeatureFlag {
            return TopicRecordBuilder()
                    .key(buildTopicKey(groupKey, topicInfo.key))
                    .name(topicInfo.name)
                    .type(topicInfo.type ?: "")
                    .category(groupKey)
                    .adId(topicInfo.ads.adId ?: "")
                    .videoAdId(topicInfo.ads.videoAdId ?: "")
                    .itemsCount(topicInfo.count)
                    .restUrl(topicInfo.url)
                    .iconText(topicInfo.icons.android)
                    .defaultSelection(topicInfo.default)
                    .userSelection(topicInfo.default)
                    .selectable(!topicInfo.mandatory)
                    .deprecated(topicInfo.deprecated)
                    .etag(null)
                    .build()
        }

        /**
         * Walks the cursor from its first row; an empty cursor is already past its end after
         * moveToFirst, so it gives an empty list. The caller still owns the cursor and must close
         * it.
         */
        private fun readTopicList(cursor: Cursor): List<FeatureFlag> {
            val result = ArrayList<FeatureFlag>(cursor.count)
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val topic = readTopic(cursor)
                result.add(topic)
                cursor.moveToNext()
            }
            return result
        }

        /**
         * The UNIQUE (key, category) ON CONFLICT REPLACE constraint makes an insert with an
         * existing key and category remove the old row, which writeTopic and replaceAllTopics rely
         * on.
         */
        fun createTopicsTable(db: SQLiteDatabase) {
            val sql = String.format(
                    "CREATE TABLE %s (" +
                            "${BaseColumns._ID} INTEGER " +
                            " PRIMARY KEY AUTOINCREMENT , " +
                            "$NAME TEXT , " +
                            "$DEFAULT_SELECTION INTEGER , " +
                            "$USER_SELECTION INTEGER , " +
                            "$SELECTABLE INTEGER , " +
                            "$AD_ID TEXT , " +
                            "$VIDEO_AD_ID TEXT , " +
                            "$REST_URL TEXT , " +
                            "$KEY TEXT , " +
                            "$CATEGORY TEXT , " +
                            "$ITEMS_COUNT INTEGER , " +
                            "$ICON_TEXT TEXT , " +
                            "$ETAG TEXT , " +
                            "$TYPE TEXT , " +
                            "$DEPRECATED INTEGER , " +
                            " CONSTRAINT uniqueTopicAndGroup " +
                            " UNIQUE " +
                            " (key, category) " +
                            " ON CONFLICT REPLACE " +
                            ")",
                    TABLE
            )
            db.execSQL(sql)
        }


        /**
         * Used by toTopic so that Topic always gets non-null text fields.
         */
        private fun nullToEmpty(s: String?): String {
            return s ?: ""
        }

    }

    /**
     * Names the two ad placement columns that upgradeSchema removes from tables older than version
     * 34.
     */
    @SuppressWarnings("SpellCheckingInspection")
    interface AdColumns : BaseColumns {
        companion object {
            val AD_PLACEMENT_INTERVAL = "ad_placement_interval"
            val AD_PLACEMENT_FIRST_POSITION = "ad_placement_first_position"
            private val TRACKING_ID = "tracking_id"
        }
    }
}
