/*
 * Fetches an author's bio, merges in the locally stored followed flag, saves the author through
 * AuthorHelper and returns the saved author's id. Inside one Observable chain, the response
 * becomes an Author with isFollowed false, isFollowed is looked up and the Author rebuilt with it,
 * the author is saved, and the id is emitted. singleOrError fails the result unless exactly one
 * value comes out.
 */
package app.author2

import app.gallery.AuthorHelper
import com.jaltevio.domain.model.Author
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import io.reactivex.Observable
import io.reactivex.Single

class AuthorBioRepository(
    private val remoteService: RemoteService.Endpoints,
    private val authorHelper: AuthorHelper
) {
    fun fetchAuthorBio(url: String?): Single<String> {
        // A null url throws NullPointerException right here, synchronously, before any Single
        // exists. Inside AuthorBioLoader's flatMap that throw becomes the stream's error.
        return remoteService.getAuthorBio(url!!)
            .map { it.toAuthor() }
            .flatMap(
                { author: Author -> author.checkFollowedState() },
                { author: Author, isFollowed: Boolean -> author.applyFollowedState(isFollowed) })
            .flatMap(
                { author: Author -> Observable.fromCallable { authorHelper.saveAuthor(author) } },
                { author: Author, _: Long -> author.id!! })
            .singleOrError()
    }

    private fun Author.applyFollowedState(isFollowed: Boolean) = Author.withFollowedState(this, isFollowed)
    private fun AuthorBioResponseDto.toAuthor() = Author(
        id = this.getData().getId().toString(),
        name = this.getData().getAttributes().getName(),
        imageUrl = this.getData().getLinks()?.getImageUrl() ?: "",
        jobTitle =  this.getData().getAttributes().getJobTitle(),
        description =  this.getData().getAttributes().getDescription(),
        isFollowed = false
    )

    private fun Author.checkFollowedState(): Observable<Boolean> {
        val authorId = this.id
        return Observable.fromCallable { authorHelper.isFollowed(authorId!!) }
    }
}
