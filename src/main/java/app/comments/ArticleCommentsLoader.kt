/*
 * Fills in comment counts on a list of article UI models. fetchCommentCounts finds the site for a
 * host, requests bulk counts keyed by site and article id, and passes the reply to
 * applyCommentCounts. applyCommentCounts writes each count onto the models in place.
 */
package app.comments

import com.jaltevio.domain.model.ArticleUi
import commentsrepository.CommentRepository
import commentsrepository.SiteInfoStore
import commentsresponse.CommentCountResponseItem
import io.reactivex.Single
import logging.Logger
import schedulers.SchedulerProvider

class ArticleCommentsLoader(
    private val commentRepository: CommentRepository,
    private val schedulerProvider: SchedulerProvider
) {
    fun fetchCommentCounts(articleUis: List<ArticleUi>, host: String?): Single<List<ArticleUi>> {
        val firstArticleUrl = articleUis.getOrNull(0)?.url.orEmpty()
        // An unknown or null host returns the list unchanged, and no request is made.
        val siteInfo = SiteInfoStore.sitesByHost[host] ?: return Single.just(articleUis)

        // Site 7 and article 42 give the key "7-prod-42". The LinkedHashMap keeps the list's
        // order.
        val articleUisMap = articleUis.associateByTo(LinkedHashMap<String, ArticleUi>()) {
            "${siteInfo.siteId}-prod-${it.id}"
        }

        // Any failure is logged and treated as an empty reply, so every article ends with a count
        // of 0.
        return commentRepository.getBulkCommentCounts(siteInfo, articleUisMap, firstArticleUrl)
            .doOnError { Logger.e(it) }
            .onErrorReturn { emptyList() }
            .map { applyCommentCounts(articleUis, it, siteInfo) }
            .compose(schedulerProvider.singleTransformer())
    }

    fun applyCommentCounts(
        articleUis: List<ArticleUi>,
        responseItems: List<CommentCountResponseItem>,
        siteInfo: SiteInfoStore.SiteInfo
    ): List<ArticleUi> {
        // Articles with the same id collapse to the last one, so the result can be shorter than
        // the input.
        val articleUiLookup = articleUis.associateBy { it.id }
        val responseItemsLookup = responseItems.associateBy { it.key }
        val commentCountedArticleUis = articleUiLookup.mapValues { (articleId, articleUi) ->
            val responseItem = responseItemsLookup["${siteInfo.siteId}-prod-$articleId"]
            // This changes the shared model itself. An article missing from the reply gets 0.
            articleUi.commentCount = responseItem?.count ?: 0
            articleUi
        }

        return commentCountedArticleUis.values.toList()
    }
}
