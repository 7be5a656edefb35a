/*
 * A Room row for one bookmark: an article saved by one user. The unique index on article and user
 * keeps each pair to at most one row, and _id sets the read order.
 */
package bookmarks

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "bookmarks",
    indices = [Index(value = ["article_id", "user_id"], unique = true)]
)
data class BookmarkEntity(
    @ColumnInfo(name = "article_id") val articleId: String,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "user_id") val userId: String
) {
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0

    companion object
}
