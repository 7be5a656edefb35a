package commentsrepository

import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.domain.model.ArticleUi
import commentsresponse.CommentCountResponseItem
import io.reactivex.Single

/**
 * Comment counts from the comments service.
 */
class CommentRepository(private val commentsApi: VfCommentsApiV4) {

    /**
     * One request for all the articles' containers (the keys of articlesByContainer); the counts
     * come back under their container ids.
     */
    fun getBulkCommentCounts(
        siteInfo: SiteInfoStore.SiteInfo,
        articlesByContainer: Map<String, ArticleUi>,
        firstArticleUrl: String
    ): Single<List<CommentCountResponseItem>> =
        commentsApi.getBulkCommentsCount(siteInfo.siteId, articlesByContainer.keys.toList())
            .map { counts -> counts.map { CommentCountResponseItem(it.containerId, it.commentCount) } }
}
