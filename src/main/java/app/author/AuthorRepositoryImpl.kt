/*
 * Implements AuthorRepository by passing bio refreshes to AuthorBioLoader and storage work to
 * AuthorHelper, wrapping helper calls in Completable or Single so they run only on subscription.
 */
package app.author

import app.author2.AuthorBioLoader
import app.gallery.AuthorHelper
import com.jaltevio.domain.model.Author
import io.reactivex.Completable
import io.reactivex.Single

internal class AuthorRepositoryImpl(
    private val authorBioRequestManager: AuthorBioLoader,
    private val authorHelper: AuthorHelper
) : AuthorRepository {

    override fun refreshBio(authorId: String) {
        authorBioRequestManager.loadAuthor(authorId)
    }

    override fun setFollowed(authorId: String?, isFollowed: Boolean): Completable {
        // A null authorId reaches the helper as an empty string.
        return Completable.fromAction { authorHelper.setFollowed(authorId ?: "", isFollowed) }
    }

    override fun getAuthors(): Single<List<Author>> {
        return Single.fromCallable {
            authorHelper.getAuthors()
        }
    }

    override fun saveAuthor(author: Author): Completable {
        return Completable.fromAction { authorHelper.saveAuthor(author) }
    }

    /**
     * Runs at once on the calling thread, unlike the deferred Rx-wrapped calls.
     */
    override fun isSaved(authorId: String): Boolean {
        return authorHelper.isSaved(authorId)
    }

    override fun get(authorId: String): Single<Author> {
        return Single.fromCallable { authorHelper.getById(authorId) }
    }
}
