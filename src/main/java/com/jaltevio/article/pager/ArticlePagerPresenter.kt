/*
 * Drives the article pager screen. On create it loads the topic's articles from ArticleRepository
 * and hands them to the view. The article and articleId that the base presenter works with come
 * from the view's current page and its input topic key. While started, it is registered on the app
 * EventBus and writes the topic key into TopicCursor's eTag; releaseTopicLock clears it. One load
 * subscription is kept at a time, disposed before each reload and on destroy.
 */
package com.jaltevio.article.pager

import analytics.AppComponent
import app.article.detail.BaseArticleDetailPresenter
import app.article.detail.DeepLinkingController
import app.article.detail.UiMessage
import auth.AuthService
import article.ArticleRepository
import bookmarks.BookmarksRepository
import eventbus.EventBus
import com.jaltevio.domain.model.ArticleUi
import rx.RxUtil
import schedulers.SchedulerProvider
import io.reactivex.disposables.Disposable
import logging.Logger
import io.reactivex.SingleTransformer
import sso.SsoEvent
import topics.TopicRepository
import config.FlavorConfig
import topic.sync.TopicCursor
import network.NetworkChecker
import common.ScaleMetrics

class ArticlePagerPresenter(
    activity: ArticlePagerView,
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
) : BaseArticleDetailPresenter<ArticlePagerView>(activity, deepLinkingController, networkChecker, bookmarksRepository, ssoRepository, flavorConfig, topicRepository, articleRepository, analyticsModule, userPrefManager, schedulerProvider, topicLocker) {
    private var subscription: Disposable? = null

    /**
     * Must be assigned by the host before article is read, or the lateinit access throws.
     */
    lateinit var articlePageAdapter: ArticlePagerAdapter

    override val articleId: String?
        get() = view.input.topicKey

    /**
     * Looks up the adapter at the view's current position, so this is null while the list is empty
     * or the position is out of range.
     */
    override val article: ArticleUi? get() {
        val position = view.currentPosition
        return articlePageAdapter.getArticle(position)
    }

    private fun <T> observableSchedulers(): SingleTransformer<T, T> {
        return schedulerProvider.singleTransformer()
    }

    override fun handleSsoState(ssoEventOrigin: SsoEvent.SsoOrigin?) {
        ssoEventOrigin?.let(view::onSsoEvent)
    }

    override fun onStart() {
        super.onStart()
        EventBus.instance().register(this)
        lockOpenTopic()
    }

    private fun lockOpenTopic() {
        val topicKey = view.input.topicKey
        // This topic key is never written to the lock, so any earlier eTag is left as it is.
        if (topicKey == "general_taco") return

        topicLocker.eTag = topicKey
    }

    private fun unlockTopic() {
        topicLocker.eTag = null
    }

    override fun onStop() {
        EventBus.instance().unregister(this)
        super.onStop()
    }

    override fun onCreate() {
        super.onCreate()
        loadArticles()
    }

    fun loadArticles() {
        // Drops any earlier request so that its late result cannot replace a newer list.
        RxUtil.dispose(subscription)
        subscription = articleRepository.getTopicArticles(view.input.topicKey)
            .compose(observableSchedulers())
            .subscribe({ articles: List<ArticleUi> -> this.showArticles(articles) },
                { error: Throwable ->
                    Logger.e(error)
                    // A failed load is logged and shown as a generic error, and the pager keeps
                    // whatever articles it already had.
                    view.handleEvent(UiMessage.ErrorMessage.GenericError)
                })
    }

    private fun showArticles(articles: List<ArticleUi>) {
        Logger.debug("Articles size: %s", articles.size)
        view.showArticles(articles)
    }

    public override fun onDestroy() {
        RxUtil.dispose(subscription)
        super.onDestroy()
    }

    fun releaseTopicLock() {
        unlockTopic()
    }

    companion object {
        private val TAG = ArticlePagerPresenter::class.java.simpleName
    }
}
