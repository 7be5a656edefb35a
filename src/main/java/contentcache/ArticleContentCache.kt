package contentcache

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.gallery.ArticleProcessingCache
import com.jaltevio.news.remote.model.ArticleResponseDto
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps each synced article, serialised, in article_processing_cache_v2 under its article row key
 * ("ARTICLE_12") until its contents have been imported. The caller passes the database, so each
 * call can join the caller's transaction.
 */
class ArticleContentCache {

    fun put(db: SQLiteDatabase, articleResponseDto: ArticleResponseDto, articleKey: String) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(articleResponseDto) }
        val values = ContentValues(2)
        values.put(ArticleProcessingCache.ARTICLE_KEY, articleKey)
        values.put(ArticleProcessingCache.CONTENT, bytes.toByteArray())
        // The key is the primary key with ON CONFLICT REPLACE: a later sync replaces the entry.
        db.insertOrThrow(ArticleProcessingCache.TABLE, null, values)
    }

    fun contains(db: SQLiteDatabase, articleKey: String): Boolean =
        DatabaseUtils.queryNumEntries(
            db, ArticleProcessingCache.TABLE, "${ArticleProcessingCache.ARTICLE_KEY} = ?", arrayOf(articleKey)
        ) > 0

    /**
     * Throws MissingSerialisedContentException when no entry is kept under the key.
     */
    fun read(db: SQLiteDatabase, articleKey: String): ArticleResponseDto {
        val cursor = db.query(
            ArticleProcessingCache.TABLE, arrayOf(ArticleProcessingCache.CONTENT),
            "${ArticleProcessingCache.ARTICLE_KEY} = ?", arrayOf(articleKey), null, null, null
        )
        val bytes = cursor.use { if (it.moveToFirst()) it.getBlob(0) else null }
            ?: throw MissingSerialisedContentException(articleKey)
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as ArticleResponseDto }
    }

    fun remove(db: SQLiteDatabase, articleKey: String) {
        db.delete(ArticleProcessingCache.TABLE, "${ArticleProcessingCache.ARTICLE_KEY} = ?", arrayOf(articleKey))
    }
}
