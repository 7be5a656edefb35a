package app.article.detail

import android.content.Context
import android.webkit.URLUtil
import app.article.events.ArticleErrorEvent
import app.article.events.ArticleRequestContentEvent
import article.ArticleRepository
import article.detail.ArticleNavigator
import com.jaltevio.domain.model.ArticleUi
import common.R
import config.FlavorConfig
import eventbus.EventBus
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import network.NetworkChecker
import rx.RxUtil
import schedulers.SchedulerProvider
import timber.log.Timber
import util.ResultOptional

/**
 * Allows the user to navigate to a different web page, controls deep linking behaviour.
 */
class DeepLinkingController(
    private val context: Context,
    private val deepLinkingCallbacks: DeepLinkCallbacks,
    private val networkChecker: NetworkChecker,
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val flavorConfig: FlavorConfig
) : ArticleNavigator {

    /**
     * Only one article load is tracked. loadArticle disposes the previous one before it starts
     * another.
     */
    private var deepLinkSubscription: Disposable? = null

    /**
     * Set only by storeLinkInfo, when a fetch finds no article.
     */
    private var deepLinkUrl = ""

    private var articleId = ""

    private fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.observableSchedulers()
    }

    private fun fetchArticle(articleId: String, articleUrl: String): ResultOptional<ArticleUi> {
        return ResultOptional.of(articleRepository.getArticleUi(articleId, articleUrl))
    }

    private fun fetchArticleSingle(articleId: String, articleUrl: String): Observable<ResultOptional<ArticleUi>> {
        return Observable.fromCallable { fetchArticle(articleId, articleUrl) }.compose(applySchedulers())
    }

    private fun isArticleLink(deepLinkUrl: String, context: Context): Boolean {
        val baseUrl = flavorConfig.baseUrl
        // True only when the base URL is non-empty, appears in the link, and the link lacks the
        // image gallery type string.
        return baseUrl.isNotEmpty() && deepLinkUrl.contains(baseUrl)
                && !deepLinkUrl.contains(context.getString(R.string.image_gallery_type))
    }

    private fun onArticleFetched(articleId: String, articleUrl: String, articleUi: ResultOptional<ArticleUi>) {
        // On a miss, the id and url are kept and a refresh is requested. The loading overlay stays
        // until the refresh's result or error event for that id arrives (onEvent).
        if (!articleUi.hasValue()) {
            storeLinkInfo(articleId, articleUrl)
            articleRepository.refreshArticle(articleId)
        } else {
            openArticle(articleUi.value())
        }
    }

    private fun onFetchError(e: Throwable) {
        // Fetch errors are logged, the loading overlay is hidden and an error is shown.
        Timber.w(e)
        deepLinkingCallbacks.hideLoading()
        deepLinkingCallbacks.showError(DeepLinkError.Generic)
    }

    private fun openArticle(article: ArticleUi) {
        deepLinkingCallbacks.hideLoading()
        deepLinkingCallbacks.openSingleArticle(article)
    }

    private fun loadArticle(deepLinkUrl: String, articleId: String) {
        // show the loading overlay
        deepLinkingCallbacks.showLoading()
        // dispose any pending deep link request first before starting another one
        disposeDeepLink()
        deepLinkSubscription = fetchArticleSingle(articleId, deepLinkUrl).subscribe(
            { articleUiResultOptional ->
                onArticleFetched(
                    articleId,
                    deepLinkUrl,
                    articleUiResultOptional
                )
            }
        ) { throwable -> onFetchError(throwable) }
    }

    private fun storeLinkInfo(articleId: String, url: String) {
        this.articleId = articleId
        deepLinkUrl = url
    }

    /**
     * Checks run in order: network, URL form, then own-site link. A failing network or URL check
     * returns before any tab opens; an own-site link is reported and still opens.
     */
    private fun handleDeepLink(deepLink: String) {

        // If there is no internet we show a no network error and don't even bother to test the url
        if (!networkChecker.isNetworkAvailable()) {
            deepLinkingCallbacks.showError(DeepLinkError.NoNetwork)
            return
        }

        // If the url isn't valid we show a generic error
        if (!URLUtil.isNetworkUrl(deepLink)) {
            deepLinkingCallbacks.showError(DeepLinkError.InvalidUrl(deepLink))
            return
        }

        // links to the flavour's own site, other than image galleries, are reported, then open
        // like any other link
        if (isArticleLink(deepLink, context)) {
            Timber.e(ImageGalleryLink())
        }

        // if all checks pass we hide the loading dialog and open the url in a custom chrome tabs
        deepLinkingCallbacks.hideLoading()
        deepLinkingCallbacks.openInCustomTab(deepLink)
    }

    /**
     * Disposes the Rx subscription that's being used to load the article.
     */
    private fun disposeDeepLink() {
        RxUtil.dispose(deepLinkSubscription)
    }

    override fun openArticle(deepLinkUrl: String, articleId: String) {
        loadArticle(deepLinkUrl, articleId)
    }

    override fun openWebPage(deepLinkUrl: String, isPermanent: Boolean) {
        handleDeepLink(deepLinkUrl)
    }

    /**
     * The result of the refresh that onArticleFetched requests for the stored article; it arrives
     * on the request's thread, so the article opens on the main thread.
     */
    fun onEvent(event: ArticleRequestContentEvent) {
        if (event.articleResult.requestedArticleId != articleId) return
        schedulerProvider.ui().scheduleDirect { openArticle(event.articleResult.articleUi) }
    }

    /**
     * A failed refresh of the stored article is handled as a fetch error.
     */
    fun onEvent(event: ArticleErrorEvent) {
        if (event.articleId != articleId) return
        schedulerProvider.ui().scheduleDirect { onFetchError(event.throwable) }
    }

    fun register() {
        EventBus.instance().register(this)
        deepLinkingCallbacks.start()
    }

    fun unregister() {
        EventBus.instance().unregister(this)
        // Ends an article load in flight when the screen stops, so onArticleFetched never runs for
        // it.
        disposeDeepLink()
        deepLinkingCallbacks.stop()
    }
}
