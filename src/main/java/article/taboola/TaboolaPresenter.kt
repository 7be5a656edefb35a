/*
 * Each load disposes the previous request, then looks the site up by the article URL's host.
 * Without a known site or a category id, the count the article came with is shown. Otherwise it
 * requests counts keyed by the category id and shows the returned item with that key, or 0 when
 * none matches. On error it logs and falls back to the article's own count.
 */
package article.taboola

import android.net.Uri
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import commentsrepository.CommentRepository
import commentsrepository.SiteInfoStore
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import logging.Logger
import schedulers.SchedulerProvider

/**
 * Asks the comments service for the article's comment count and shows it. Articles of a site the
 * service does not know show the count they came with.
 */
class TaboolaPresenter(
    private val view: TaboolaView,
    private val commentRepository: CommentRepository,
    private val schedulerProvider: SchedulerProvider
) {

    private var events: Observer<ArticleEvent>? = null
    private var subscription: Disposable? = null

    fun attach(events: Observer<ArticleEvent>) {
        this.events = events
    }

    fun loadCommentCount(articleUi: ArticleUi) {
        // Disposing first stops a slower earlier request from overwriting this article's count.
        subscription?.dispose()
        val url = articleUi.url.orEmpty()
        val siteInfo = SiteInfoStore.sitesByHost[Uri.parse(url).host]
        val container = articleUi.categoryId
        if (siteInfo == null || container == null) {
            view.showCommentCount(articleUi.commentCount)
            return
        }
        subscription = commentRepository.getBulkCommentCounts(siteInfo, mapOf(container to articleUi), url)
            .compose(schedulerProvider.singleTransformer())
            .subscribe(
                { items -> view.showCommentCount(items.firstOrNull { it.key == container }?.count ?: 0) },
                { Logger.e(it); view.showCommentCount(articleUi.commentCount) }
            )
    }
}
