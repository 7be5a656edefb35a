package app.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.news.remote.model.content.ContentImageDto
import dbutil.closeQuietly

/**
 * Stores the photos of the galleries, one row per photo of gallery_image_content_type. Each row
 * belongs to a photo_gallery_content_type row through parent_fk_id, and carries that gallery's key
 * in parent_id.
 */
class GalleryImageContentTypeHelper(private val databaseHelper: MirrorDatabaseHelper) {

    fun count(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)

    /**
     * The photos stored under the gallery key, in gallery order.
     */
    fun findImagesByParentId(parentId: String): List<ImageContentType> {
        val cursor = databaseHelper.readableDatabase.query(
            TABLE, null, "parent_id = ?", arrayOf(parentId), null, null, "order_in_parent ASC"
        )
        val images = ArrayList<ImageContentType>(cursor.count)
        while (cursor.moveToNext()) {
            images.add(readImage(cursor))
        }
        closeQuietly(cursor)
        return images
    }

    /**
     * Stores the photos in list order under the gallery row.
     */
    fun insertImages(images: List<ContentImageDto>, gallery: ArticleContent) {
        val db = databaseHelper.writableDatabase
        images.forEachIndexed { index, image ->
            val values = ContentValues(10)
            values.put("parent_id", gallery.key())
            values.put("parent_fk_id", gallery.rowId())
            values.put("order_in_parent", index)
            values.put("image_url", image.getLargeImageUrl())
            values.put("thumbnail_url", image.thumbnailUrl)
            values.put("caption", image.data?.attributes?.caption)
            values.put("credit", image.data?.attributes?.credit)
            values.put("alt_text", image.data?.attributes?.altText)
            values.put("width", image.data?.attributes?.width ?: 0)
            values.put("height", image.data?.attributes?.height ?: 0)
            db.insertOrThrow(TABLE, null, values)
        }
    }

    private fun readImage(cursor: Cursor) = ImageContentType(
        cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
        cursor.getString(cursor.getColumnIndexOrThrow("caption")),
        cursor.getString(cursor.getColumnIndexOrThrow("credit")),
        cursor.getInt(cursor.getColumnIndexOrThrow("width")),
        cursor.getInt(cursor.getColumnIndexOrThrow("height"))
    )

    companion object GalleryImageSchema {
        private const val TABLE = "gallery_image_content_type"

        /**
         * Deleting a gallery deletes its photos (when foreign keys are on, as AppDatabaseHelper
         * sets them).
         */
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", parent_id TEXT" +
                    ", order_in_parent INTEGER" +
                    ", image_url TEXT" +
                    ", thumbnail_url TEXT" +
                    ", caption TEXT" +
                    ", credit TEXT" +
                    ", alt_text TEXT" +
                    ", width INTEGER" +
                    ", height INTEGER" +
                    ", parent_fk_id INTEGER NOT NULL" +
                    ", FOREIGN KEY(parent_fk_id) REFERENCES photo_gallery_content_type(_id) ON DELETE CASCADE)"
            )
        }

        /**
         * Below version 28 the table is dropped and rebuilt, like the gallery table it belongs to.
         */
        fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE")
                createTable(db)
            }
        }
    }
}
