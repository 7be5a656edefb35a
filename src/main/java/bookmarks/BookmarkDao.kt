/*
 * Declares the Room queries on the bookmarks table. Reads return rows in _id order, either for one
 * user or for all users. Inserts replace rows on conflict, deletes remove a user's rows by article
 * id, and a plain count gives the number of rows.
 */
package bookmarks

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface BookmarkDao {

    @Query("SELECT * FROM bookmarks WHERE user_id = :userId ORDER BY _id")
    fun getByUserId(userId: String): Maybe<List<BookmarkEntity>>

    @Query("SELECT * FROM bookmarks ORDER BY _id")
    fun getAll(): Maybe<List<BookmarkEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(articleIds: List<BookmarkEntity>)

    @Query("DELETE from bookmarks WHERE article_id IN(:articlesIds) AND user_id = :userId")
    fun deleteBookmarks(articlesIds: List<String?>, userId: String)

    @Query("SELECT COUNT(*) FROM bookmarks")
    fun count(): Long
}
