/*
 * Declares author data operations: saving, following, listing, fetching by id and bio refresh;
 * isSaved answers synchronously and is marked for worker threads.
 */
package app.author

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Author
import io.reactivex.Completable
import io.reactivex.Single

interface AuthorRepository {
    fun saveAuthor(author: Author): Completable

    fun refreshBio(authorId: String)

    @WorkerThread
    fun isSaved(authorId: String): Boolean

    fun setFollowed(authorId: String?, isFollowed: Boolean): Completable

    fun getAuthors(): Single<List<Author>>

    fun get(authorId: String): Single<Author>
}
