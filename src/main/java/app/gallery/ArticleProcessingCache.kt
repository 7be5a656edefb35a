package app.gallery

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

/**
 * The article_processing_cache_v2 table keeps each fetched article, serialised under its article
 * row key ("ARTICLE_12"), until its contents have been imported.
 */
object ArticleProcessingCache {
    const val TABLE = "article_processing_cache_v2"
    const val ARTICLE_KEY = "article_key"
    const val CONTENT = "content"

    /**
     * Deletes the entries whose article row no longer exists. Returns how many were deleted.
     */
    fun clean(db: SQLiteDatabase): Int =
        db.delete(TABLE, "$ARTICLE_KEY NOT IN (SELECT 'ARTICLE_' || _id FROM article_content_type)", null)

    /**
     * How many articles wait in the cache.
     */
    fun count(db: SQLiteDatabase): Long = DatabaseUtils.queryNumEntries(db, TABLE)
}
