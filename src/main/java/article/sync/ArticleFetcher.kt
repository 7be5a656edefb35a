/*
 * Fetches one article from the remote service, stores it through ArticleSyncProcessor, then reads
 * it back from the local store as an ArticleUi tagged with the requested id. The downloaded DTO is
 * combined with the stored topic flags and the writable mirror database into a sync input. That
 * input goes through processing, and the article is finally looked up by the DTO's numeric id.
 */
package article.sync

import app.article.storage.ArticleStore
import app.cache.MirrorDatabaseHelper
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.ArticleResponseDto
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class ArticleFetcher(
    private val remoteService: RemoteService.Endpoints,
    private val articleHelper: ArticleStore,
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val remoteArticleProcessor: ArticleSyncProcessor
) {
    companion object ArticleFetcherCompanion {
    }

    private fun buildArticleInput(
        url: String, articleResponseDto: ArticleResponseDto
    ): Single<ArticleSyncProcessor.ArticleSyncInput> {
        // The flag map is read lazily on subscription. create gives index 0 and no stored hashes,
        // so the checksum shortcut never applies to an article with a non-empty checksum.
        return Single.fromCallable {
            articleHelper.getAllTopicArticles()
        }.map {
            ArticleSyncProcessor.ArticleSyncInput.create(
                mirrorDatabaseHelper.writableDatabase,
                "general_taco",
                articleResponseDto,
                it,
                url
            )
        }
    }

    private fun processInput(input: ArticleSyncProcessor.ArticleSyncInput): Completable =
        remoteArticleProcessor.processArticle(input)

    private fun extractArticleId(input: ArticleSyncProcessor.ArticleSyncInput): Long =
        input.articleResponseDto.data.id

    private fun loadArticleUiMaybe(articleId: Long): Maybe<ArticleUi> {
        val originArticleId = articleId.toString()
        return Maybe.fromCallable { articleHelper.getArticleById(originArticleId) }
    }

    fun fetchArticle(url: String, requestedArticleId: String): Single<ArticleRequestResult> {
        // retry(2) resubscribes at most twice after a remote failure. processArticle also
        // completes when it skips or fails to store the article, so success is decided by the
        // final lookup. If nothing is stored under that id, the Maybe is empty and singleOrError
        // fails.
        return remoteService.getArticle(url).retry(2).flatMapSingle { dto ->
            buildArticleInput(url, dto)
        }.flatMapSingle { input ->
            processInput(input).toSingle { extractArticleId(input) }
        }.flatMapMaybe { loadArticleUiMaybe(it) }.map {
            ArticleRequestResult(requestedArticleId, it)
        }.singleOrError()
    }
}
