package app.gallery

import android.database.sqlite.SQLiteDatabase

/**
 * The table of the article processing cache (see ArticleProcessingCache). It has no versioned
 * steps: it is created when missing.
 */
object GalleryTables {

    fun createTables(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${ArticleProcessingCache.TABLE} (" +
                "${ArticleProcessingCache.ARTICLE_KEY} TEXT PRIMARY KEY ON CONFLICT REPLACE" +
                ", ${ArticleProcessingCache.CONTENT} BLOB)"
        )
    }

    fun upgradeTables(db: SQLiteDatabase) {
        createTables(db)
    }
}
