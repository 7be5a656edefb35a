/*
 * Loads the one article named by the view's articleUrl from ArticleRepository on the scheduler
 * provider's threads, stores it, binds it through the base presenter and then asks the view to
 * show it. onCreate starts the load, and onDestroy disposes it. Until a load succeeds, article is
 * null and articleId falls back to the view's id.
 */
package com.jaltevio.article.single

import analytics.AppComponent
import app.article.detail.BaseArticleDetailPresenter
import app.article.detail.DeepLinkingController
import app.article.detail.UiMessage
import article.ArticleRepository
import article.sync.ArticleRequestResult
import auth.AuthService
import bookmarks.BookmarksRepository
import com.jaltevio.domain.model.ArticleUi
import common.ScaleMetrics
import config.FlavorConfig
import io.reactivex.disposables.Disposable
import logging.Logger
import network.NetworkChecker
import rx.RxUtil
import schedulers.SchedulerProvider
import sso.SsoEvent
import topic.sync.TopicCursor
import topics.TopicRepository

/**
 * Presenter of the screen that shows one article, opened from a link, a deep link or a
 * notification: it loads that article and binds it to the screen.
 */
class SinglePresenter(
    view: SingleView,
    deepLinkingController: DeepLinkingController,
    networkChecker: NetworkChecker,
    bookmarksRepository: BookmarksRepository,
    ssoRepository: AuthService,
    flavorConfig: FlavorConfig,
    topicRepository: TopicRepository,
    articleRepository: ArticleRepository,
    analyticsModule: AppComponent,
    userPrefManager: ScaleMetrics,
    schedulerProvider: SchedulerProvider,
    topicLocker: TopicCursor
) : BaseArticleDetailPresenter<SingleView>(view, deepLinkingController, networkChecker, bookmarksRepository, ssoRepository, flavorConfig, topicRepository, articleRepository, analyticsModule, userPrefManager, schedulerProvider, topicLocker) {
    /**
     * The running load; it is disposed before a new load starts and in onDestroy.
     */
    private var subscription: Disposable? = null

    private var loadedArticle: ArticleUi? = null

    /**
     * Before the load succeeds this is the id the screen was opened with.
     */
    override val articleId: String?
        get() = loadedArticle?.id ?: view.articleUrl

    override val article: ArticleUi?
        get() = loadedArticle

    override fun handleSsoState(origin: SsoEvent.SsoOrigin?) {
        // A null origin is ignored.
        origin?.let { view.onSsoEvent(it) }
    }

    override fun onCreate() {
        super.onCreate()
        loadArticle()
    }

    fun loadArticle() {
        // Only the latest load can reach the view.
        RxUtil.dispose(subscription)
        view.showLoading(true)
        subscription = articleRepository.getArticle(view.articleUrl)
            .compose(schedulerProvider.singleTransformer())
            .subscribe({ result: ArticleRequestResult -> showArticle(result.articleUi) },
                { error: Throwable ->
                    Logger.error(error, "Loading article %s", view.articleUrl)
                    // On failure the dialog is hidden and a GenericError shown; loadedArticle
                    // keeps whatever value it had.
                    view.showLoading(false)
                    view.handleEvent(UiMessage.ErrorMessage.GenericError)
                })
    }

    private fun showArticle(articleUi: ArticleUi) {
        // Stored before binding and showing, so callbacks the view makes during showArticle, such
        // as opening comments, can read the article.
        loadedArticle = articleUi
        view.showLoading(false)
        bindArticle(articleUi)
        view.showArticle(articleUi)
    }

    override fun onDestroy() {
        RxUtil.dispose(subscription)
        super.onDestroy()
    }
}
