/*
 * Caches photo gallery entries in a SQLite table, with each row tied to a parent content row.
 * insert turns a ContentGalleryDto into a row and returns an ArticleContent for the new row id.
 * findByParentId queries the rows for one parent, maps each with fromCursor and attaches images
 * fetched from GalleryImageContentTypeHelper under that row's key. The companion creates the table
 * schema and rebuilds it on upgrade.
 */
package app.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import app.database.DbUtils
import com.jaltevio.domain.model.PhotoGalleryContentType
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import java.util.LinkedList

class PhotoGalleryContentTypeStore(private val databaseHelper: MirrorDatabaseHelper,
                                   private val imageContentTypeHelper: GalleryImageContentTypeHelper) {


  /**
   * Maps the current cursor row by column name; getColumnIndexOrThrow throws
   * IllegalArgumentException when a named column is absent from the result.
   */
  private fun fromCursor(cursor: Cursor): PhotoGalleryContentType {
    val photoGalleryContentType = PhotoGalleryContentType()
    photoGalleryContentType.setGalleryId(cursor.getString(cursor.getColumnIndexOrThrow("gallery_id")))
    photoGalleryContentType.setGalleryTitle(cursor.getString(cursor.getColumnIndexOrThrow("gallery_title")))
    photoGalleryContentType.setCoverImageAltText(cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_alt_text")))
    photoGalleryContentType.setCoverImageCaption(cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_caption")))
    photoGalleryContentType.setCoverImageCredit(cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_credit")))
    photoGalleryContentType.setCoverImageHeight(cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_height")))
    photoGalleryContentType.setCoverImageWidth(cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_width")))
    photoGalleryContentType.setCoverImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_url")))
    return photoGalleryContentType
  }

  /**
   * Appends one gallery per row, from the first row to the last. Each row's _id plus the
   * PHOTO_GALLERY_ prefix forms the key its images are looked up under, built the same way as the
   * value insert returns.
   */
  private fun readRows(results: MutableList<PhotoGalleryContentType>, cursor: Cursor) {
    cursor.moveToFirst()
    while (!cursor.isAfterLast) {
      val photoGalleryContentType = fromCursor(cursor)
      val articleContent = ArticleContent(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), "PHOTO_GALLERY_")
      photoGalleryContentType.setImages(this.imageContentTypeHelper.findImagesByParentId(articleContent.key()!!))
      results.add(photoGalleryContentType)
      cursor.moveToNext()
    }
  }


  /**
   * Counts every row in the table, across all parents.
   */
  fun count(): Long {
    return DatabaseUtils.queryNumEntries(this.databaseHelper.readableDatabase, "photo_gallery_content_type")
  }

  /**
   * Rows are ordered by order_in_parent, so when one parent has several galleries the lowest order
   * wins, and no rows gives null. The cursor is closed before returning, whether or not it held
   * rows.
   */
  fun findByParentId(parentTableId: String): PhotoGalleryContentType? {
    val results = LinkedList<PhotoGalleryContentType>()
    val cursor = this.databaseHelper.readableDatabase
      .query(
        "photo_gallery_content_type", null, "parent_fk_id =  ? ",
        arrayOf(parentTableId), null, null, "order_in_parent ASC"
      )
    if (DbUtils.hasRows(cursor)) {
      readRows(results, cursor)
    }
    DbUtils.closeQuietly(cursor)
    return if (results.isEmpty()) null else results[0]
  }

  /**
   * Writes through the caller's database, so callers can batch it inside their own transaction.
   * parent_id stores the parent's key and parent_fk_id its row id. SQLiteDatabase.insert returns
   * -1 on failure, and that value becomes the returned row id.
   */
  fun insert(writableDatabase: SQLiteDatabase, gallery: ContentGalleryDto, parentContentId: ArticleContent,
             orderInParent: Int): ArticleContent {
    val contentValues = ContentValues(12)
    contentValues.put("parent_id", parentContentId.key())
    contentValues.put("parent_fk_id", parentContentId.rowId())
    contentValues.put("order_in_parent", orderInParent)
    contentValues.put("gallery_id", gallery.getId())
    contentValues.put("gallery_title", gallery.getTitle())
    contentValues.put("gallery_cover_image_url", gallery.getLeadMediaUrl())
    contentValues.put("gallery_cover_thumbnail_image_url", gallery.getLeadMediaThumbnailUrl())
    contentValues.put("gallery_cover_image_width", gallery.getLeadMediaWidth())
    contentValues.put("gallery_cover_image_height", gallery.getLeadMediaHeight())
    contentValues.put("gallery_cover_image_credit", gallery.getLeadMediaCredit())
    contentValues.put("gallery_cover_image_caption", gallery.getLeadMediaCaption())
    val id = writableDatabase.insert("photo_gallery_content_type", null, contentValues)
    return ArticleContent(id, "PHOTO_GALLERY_")
  }

  companion object PhotoGalleryContentTypeSchema {

    fun createTable(sqLiteDatabase: SQLiteDatabase) {
      // parent_fk_id is required and references content_type; where SQLite enforces foreign keys,
      // deleting a parent row also deletes its galleries.
      sqLiteDatabase.execSQL(
        "CREATE TABLE photo_gallery_content_type" + " (_id INTEGER  PRIMARY KEY AUTOINCREMENT " +
            ", parent_id TEXT " +
            ", order_in_parent INTEGER " +
            ", gallery_id TEXT " +
            ", gallery_title TEXT " +
            ", gallery_cover_image_url TEXT " +
            ", gallery_cover_thumbnail_image_url TEXT " +
            ", gallery_cover_image_height INTEGER " +
            ", gallery_cover_image_width INTEGER " +
            ", gallery_cover_image_credit TEXT " +
            ", gallery_cover_image_alt_text TEXT " +
            ", gallery_cover_image_caption TEXT " +
            ", parent_fk_id INTEGER  NOT NULL" +
            ", FOREIGN KEY(parent_fk_id) REFERENCES content_type(_id) " +
            " ON DELETE CASCADE);"
      )
    }

    /**
     * Drops and recreates the table, discarding cached rows, for any database older than version
     * 28. For example, oldVersion 27 is rebuilt, while 28 and later are left as they are.
     */
    fun upgrade(db: SQLiteDatabase, oldVersion: Int) {
      if (oldVersion < 28) {
        db.execSQL("DROP TABLE IF EXISTS photo_gallery_content_type")
        createTable(db)
      }
    }
  }

}
