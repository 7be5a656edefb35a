/*
 * Keeps per-user bookmark rows in Room in step with the bookmark flags and cached articles of the
 * article repository. Each change looks up the signed-in user id from the auth service, updates
 * the rows or the flags, and then evicts the affected articles from the article cache. A
 * subscription made at construction re-applies flags on login and clears them on logout. Reading
 * resolves the stored article ids, fetches any that could not be resolved, and returns the
 * articles in stored order.
 */
package bookmarks

import androidx.annotation.VisibleForTesting
import article.ArticleRepository
import auth.AuthService
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger
import retrofit2.HttpException
import schedulers.SchedulerProvider
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import utils.sortList

class BookmarksRepository(
    private val bookmarksDao: BookmarkDao,
    private val articleRepository: ArticleRepository,
    private val ssoRepository: AuthService,
    schedulerProvider: SchedulerProvider
) {

    /**
     * Subscribes as soon as the repository is built. Events without a user id are ignored. A
     * failing sync is logged and completed, so the stream keeps receiving later events.
     */
    private val ssoSubscription = ssoRepository.observeUserInfo()
        .observeOn(schedulerProvider.observeScheduler())
        .flatMapCompletable { event ->
            event.userInfo?.id
                ?.let {
                    // Login flags the user's stored articles as bookmarked. Logout only clears the
                    // flags and keeps the rows, so they apply again at the next login.
                    when (event) {
                        is SsoEvent.LoggedIn -> syncBookmarksOnLogin(it)
                        is SsoEvent.LoggedOut -> syncBookmarksForUser(it)
                        else -> Completable.complete()
                    }.doOnError(Logger::d).onErrorComplete()
                } ?: Completable.complete()
        }
        .subscribe()

    /**
     * Emits the current user's articles in stored order. It can emit twice: first the articles
     * that resolved at once, then again after the missing ones are fetched.
     */
    fun getBookmarkedArticles(): Observable<List<ArticleUi>> =
        getUserBookmarks()
            .flatMapSingle { toArticleIds(it) }
            .flatMapObservable { loadSortedArticles(it) }

    @VisibleForTesting
    fun getUserBookmarks(): Maybe<List<BookmarkEntity>> {
        // If the auth result has no data, getUserIdOrEmpty supplies an empty id and the query runs
        // with that id.
        return ssoRepository.getUserInfo()
            .map { it.getUserIdOrEmpty() }
            .flatMapMaybe { userId -> bookmarksDao.getByUserId(userId) }
    }

    fun syncBookmarksOnLogin(userId: String?): Completable {
        // A null id is a no-op, so callers can pass an optional id straight through.
        if (userId == null) return Completable.complete()
        // Only ids that the article repository can resolve are kept. These are flagged first and
        // then evicted from the cache, in that order.
        return fetchUserBookmarks(userId)
            .flatMapCompletable { bookmarkIds ->
                Completable.concatArray(
                    setArticlesBookmarked(bookmarkIds),
                    deleteArticlesFromCache(bookmarkIds)
                )
            }
    }

    fun syncBookmarksForUser(userId: String): Completable =
        fetchUserBookmarks(userId)
            .flatMapCompletable { bookmarkIds ->
                Completable.concatArray(
                    setArticlesUnbookmarked(bookmarkIds),
                    deleteArticlesFromCache(bookmarkIds)
                )
            }

    /**
     * The flag update and the row insert run at the same time. Cache eviction starts only after
     * both complete, and an error in either one skips it.
     */
    fun addBookmarks(articlesIds: List<String>): Completable {
        return Completable.mergeArray(
            setArticlesBookmarked(articlesIds),
            addBookmarksForUser(articlesIds)
        ).andThen(deleteArticlesFromCache(articlesIds))
    }

    /**
     * The order matters here. Rows must be deleted before removeStaleBookmarks reads the table, or
     * these articles would still look bookmarked and keep their flag.
     */
    fun removeBookmarks(articlesIds: List<String>): Completable {
        return Completable.concatArray(
            unbookmarkArticles(articlesIds),
            removeStaleBookmarks(articlesIds)
        ).andThen(deleteArticlesFromCache(articlesIds))
    }

    private fun toArticleIds(it: List<BookmarkEntity>): Single<List<String>> =
        Observable.fromIterable(it).map { entity -> entity.articleId }.toList()

    private fun articleUisToIds(articleUis: List<ArticleUi>): Single<List<String>> =
        Observable.fromIterable(articleUis).map { it.id }.toList()

    /**
     * After a successful fetch, the requested id is flagged as bookmarked before the result is
     * passed on.
     */
    private fun fetchArticle(articleId: String) = articleRepository.getArticle(articleId)
        .flatMap {
            setArticlesBookmarked(listOf(it.requestedArticleId))
                .andThen(Single.just(it))
        }

    /**
     * Of the pair returned by resolveArticles, only the first list is kept, so ids that cannot be
     * resolved drop out here.
     */
    private fun fetchUserBookmarks(userId: String): Single<List<String>> =
        bookmarksDao.getByUserId(userId)
            .flatMapSingle { toArticleIds(it) }
            .map { articleRepository.resolveArticles(it).first }
            .flatMap { articleUisToIds(it) }

    private fun sortArticlesByOrder(bookmarkIds: List<String>, articles: List<ArticleUi>): List<ArticleUi> {
        val articlesMutable = articles.toMutableList()
        // Sorting works on a mutable copy, and a read-only copy of that is returned, so the
        // caller's list is left unchanged.
        sortList(FollowedListener(bookmarkIds), articlesMutable)
        return articlesMutable.toList()
    }

    private fun saveBookmarks(articlesIds: List<BookmarkEntity>): Completable {
        return Completable.fromAction {
            bookmarksDao.insert(articlesIds)
        }
    }

    private fun setArticlesBookmarked(articlesIds: List<String>): Completable =
        articleRepository.setBookmarked(articlesIds, true)

    private fun addBookmarksForUser(articlesIds: List<String>): Completable =
        // need to get the userID here to add the articles for the specific user
        ssoRepository.getUserInfo()
            .map { it.getUserIdOrEmpty() }
            .flatMapCompletable { userId ->
                Observable.fromIterable(articlesIds)
                    .map { BookmarkEntity(it, type = 0, userId = userId) }
                    .toList()
                    .flatMapCompletable { saveBookmarks(it) }
            }

    private fun SsoResult<UserInfo>.getUserIdOrEmpty(): String {
        // When the result has no data, this gives an empty id instead of null.
        return this.data?.id ?: ""
    }

    private fun deleteArticlesFromCache(articleIds: List<String>): Completable =
        articleRepository.removeArticles(articleIds)

    private fun setArticlesUnbookmarked(articleIds: List<String>): Completable =
        articleRepository.setBookmarked(articleIds, false)

    private fun unbookmarkArticles(articlesIds: List<String>): Completable =
        // WE NEED TO GET USERID FROM SSO
        ssoRepository.getUserInfo()
            .map { it.getUserIdOrEmpty() }
            .doOnSuccess { bookmarksDao.deleteBookmarks(articlesIds, it) }
            .ignoreElement()

    /**
     * Marks as not bookmarked the given articles that no longer have any bookmark entry
     */
    private fun removeStaleBookmarks(articlesIds: List<String>): Completable =
        bookmarksDao.getAll()
            .flatMapSingle { toArticleIds(it) }
            .map { bookmarkIds -> articlesIds - bookmarkIds }
            .flatMapCompletable { setArticlesUnbookmarked(it) }

    private fun loadSortedArticles(bookmarkedIds: List<String>): Observable<List<ArticleUi>> {
        // The first list of the pair is emitted at once. The second list holds the ids that did
        // not resolve and is handed on for fetching.
        return Observable.fromCallable { articleRepository.resolveArticles(bookmarkedIds) }
            .flatMap { pairedArticles ->
                val unavailable = fetchUnavailableArticles(bookmarkedIds, pairedArticles.second)
                // The merge adds a second, fuller emission only when unresolved ids had to be
                // fetched.
                Observable
                        .merge(Observable.just(pairedArticles.first), unavailable)
            }
            .map { sortArticlesByOrder(bookmarkedIds, it) }
    }

    private fun fetchUnavailableArticles(bookmarkedIds: List<String>, unavailableBookmarkIds: List<String>): Observable<List<ArticleUi>> {
        // With nothing to fetch, only the first emission happens.
        if (unavailableBookmarkIds.isEmpty()) {
            return Observable.empty()
        }
        // Each missing id gets three attempts, because of retry(2). A single final failure fails
        // the whole list and reaches the subscriber. On success, the fetched results are discarded
        // and the full list is rebuilt by resolving all bookmarkedIds again.
        return Observable.fromIterable(unavailableBookmarkIds)
            .flatMapSingle { articleId ->
                fetchArticle(articleId)
                    .retry(2)
                    .map { articleRequestResult -> articleRequestResult.articleUi }
                    .doOnError { error ->
                        handleArticleNotFound(error, articleId)
                    }
            }
            .toList()
            .map { articleRepository.resolveArticles(bookmarkedIds).first }
            .toObservable()
    }

    /**
     * Handle error when downloading article and marks article for remove
     * if 404 status code
     * @param throwable exception to check
     * @param articleId article id to remove from bookmarks
     */
    private fun handleArticleNotFound(throwable: Throwable, articleId: String) {
        // This runs once per id, after the retries are used up. Only a 404 removes the user's
        // bookmark row, fire-and-forget, with errors logged and dropped. Other errors leave the
        // bookmark as it is.
        if (throwable is HttpException && throwable.code() == 404) {
            unbookmarkArticles(listOf(articleId))
                .doOnError(Logger::d)
                .onErrorComplete()
                .subscribe()
        }
    }

}
