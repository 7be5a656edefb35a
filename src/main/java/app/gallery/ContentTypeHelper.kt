package app.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.ContentRecord
import app.cache.MirrorDatabaseHelper
import com.jaltevio.domain.model.Content
import dbutil.closeQuietly

/**
 * Stores the content items of the articles (paragraphs, images, videos, embeds, ...), one row per
 * item of content_type. Each row belongs to an article_content_type row through article_fk_id, so
 * deleting an article row deletes its contents.
 */
class ContentTypeHelper(private val databaseHelper: MirrorDatabaseHelper) {

    /**
     * The article's top-level items (those without a parent) stored under the topic, in reading
     * order; lead media is stored at order -1, so it comes first.
     */
    fun getContents(articleId: String, topicKey: String): List<Content> {
        val cursor = databaseHelper.readableDatabase.query(
            TABLE,
            null,
            "article_id = ? AND topic_key = ? AND parent_id IS NULL",
            arrayOf(articleId, topicKey),
            null,
            null,
            "order_in_parent ASC"
        )
        val contents = ArrayList<Content>(cursor.count)
        while (cursor.moveToNext()) {
            contents.add(readContent(cursor))
        }
        closeQuietly(cursor)
        return contents
    }

    /**
     * The caller passes the database so the insert can join its transaction. Returns the new row,
     * under which a gallery's rows are stored.
     */
    fun insert(db: SQLiteDatabase, record: ContentRecord): ArticleContent {
        val values = ContentValues(20)
        values.put("article_id", record.articleId)
        values.put("topic_key", record.topicKey)
        values.put("article_fk_id", record.articleTableId)
        values.put("parent_id", record.parentId)
        values.put("order_in_parent", record.orderInParent)
        values.put("type", record.type)
        values.put("title", record.title)
        values.put("text", record.text)
        values.put("link", record.link)
        values.put("image_url", record.imageUrl)
        values.put("image_credit", record.imageCredit)
        values.put("caption", record.caption)
        values.put("width", record.width)
        values.put("height", record.height)
        values.put("video_id", record.videoId)
        values.put("video_url", record.videoUrl)
        values.put("duration", record.duration)
        values.put("embed_type", record.embedType)
        values.put("raw_json", record.rawJson)
        val id = db.insertOrThrow(TABLE, null, values)
        return ArticleContent(id, "CONTENT_")
    }

    private fun readContent(cursor: Cursor) = Content(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("type")),
        cursor.getInt(cursor.getColumnIndexOrThrow("order_in_parent")),
        cursor.getString(cursor.getColumnIndexOrThrow("parent_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("title")),
        cursor.getString(cursor.getColumnIndexOrThrow("text")),
        cursor.getString(cursor.getColumnIndexOrThrow("link")),
        cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
        cursor.getString(cursor.getColumnIndexOrThrow("image_credit")),
        cursor.getString(cursor.getColumnIndexOrThrow("caption")),
        cursor.getInt(cursor.getColumnIndexOrThrow("width")),
        cursor.getInt(cursor.getColumnIndexOrThrow("height")),
        cursor.getString(cursor.getColumnIndexOrThrow("video_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("video_url")),
        cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
        cursor.getString(cursor.getColumnIndexOrThrow("embed_type")),
        cursor.getString(cursor.getColumnIndexOrThrow("raw_json"))
    )

    companion object ContentTypeSchema {
        private const val TABLE = "content_type"

        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", article_id TEXT" +
                    ", topic_key TEXT" +
                    ", parent_id TEXT" +
                    ", order_in_parent INTEGER" +
                    ", type TEXT" +
                    ", title TEXT" +
                    ", text TEXT" +
                    ", link TEXT" +
                    ", image_url TEXT" +
                    ", image_credit TEXT" +
                    ", caption TEXT" +
                    ", width INTEGER" +
                    ", height INTEGER" +
                    ", video_id TEXT" +
                    ", video_url TEXT" +
                    ", duration INTEGER" +
                    ", embed_type TEXT" +
                    ", raw_json TEXT" +
                    ", article_fk_id INTEGER NOT NULL" +
                    ", FOREIGN KEY(article_fk_id) REFERENCES article_content_type(_id) ON DELETE CASCADE)"
            )
            // Contents are always read by article and topic.
            db.execSQL("CREATE INDEX IF NOT EXISTS content_article_index ON $TABLE (article_id, topic_key)")
        }

        /**
         * Below version 28 the table is dropped and rebuilt, like the article table it belongs to.
         */
        fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE")
                createTable(db)
            }
        }
    }

    /**
     * The items stored under the parent item (parent_id), in order.
     */
    fun getChildContents(articleId: String, topicKey: String, parentId: String): List<Content> {
        val cursor = databaseHelper.readableDatabase.query(
            TABLE,
            null,
            "article_id = ? AND topic_key = ? AND parent_id = ?",
            arrayOf(articleId, topicKey, parentId),
            null,
            null,
            "order_in_parent ASC"
        )
        val contents = ArrayList<Content>(cursor.count)
        while (cursor.moveToNext()) {
            contents.add(readContent(cursor))
        }
        closeQuietly(cursor)
        return contents
    }

    /**
     * Deletes the article's body items under the topic before they are imported again. The lead
     * media (order -1), stored by the topic sync, stays.
     */
    fun deleteArticleContents(db: SQLiteDatabase, articleId: String, topicKey: String): Int =
        db.delete(TABLE, "article_id = ? AND topic_key = ? AND order_in_parent >= 0", arrayOf(articleId, topicKey))

    /**
     * Stores the fetched embed HTML (in embed_type) beside the Instagram item of the article that
     * holds the post id (in raw_json).
     */
    fun saveInstagramEmbed(db: SQLiteDatabase, topicKey: String, articleId: String, instagramId: String, html: String) {
        val values = ContentValues(1)
        values.put("embed_type", html)
        db.update(
            TABLE,
            values,
            "article_id = ? AND topic_key = ? AND type = ? AND raw_json = ?",
            arrayOf(articleId, topicKey, "instagram", instagramId)
        )
    }

    /** How many content items are stored. */
    fun count(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)
}
