/*
 * Loads three ad slots and Taboola recommendations for one article screen. Two of the slots come
 * from section loaders and one from a banner loader. setArticle must run before start, because
 * start reads the host and the lazy loaders read the article on first use. Each ad that loads is
 * stored in the host's content cache under its slot's content, then inserted at its slot's index.
 * release destroys the held ads and ends the subscriptions, while the cache's removal listener
 * destroys ads the cache drops.
 */
package app.article

import android.content.Context
import adconfig.AdsConfig
import res.StringRes2
import app.result.AdResult
import app.advert.TaboolaController
import app.ads.AdLoaders
import app.ads.AdView
import app.android.ViewUtils
import app.article.detail.TopicProvider
import app.contentcache.ContentCache
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.cache.RemovalCause
import com.google.common.cache.RemovalNotification
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import config.FlavorConfig
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import network.NetworkChecker
import schedulers.SchedulerProvider
import timber.log.Timber

class ArticleAdsPresenter constructor(
    private val view: ArticleFragmentView,
    private val taboolaController: TaboolaController,
    private val networkChecker: NetworkChecker,
    private val adsConfig: AdsConfig,
    private val schedulerProvider: SchedulerProvider,
    private val flavorConfig: FlavorConfig
) {

    /**
     * The adapter side of the presenter, giving one index and content pair per slot plus the
     * shared cache. insertItemAt is called only after the ad has been put in that cache.
     */
    interface AdvertHost {
        fun getFirstIndex(): Int
        fun getSecondIndex(): Int
        fun getThirdIndex(): Int
        fun getFirstContent(): Content?
        fun getSecondContent(): Content?
        fun getThirdContent(): Content?
        fun insertItemAt(position: Int)
        fun getContentCache(): ContentCache
    }

    companion object {
        /**
         * The cache has id 3 and maps a slot's Content to its AdView. No size limit or expiry is
         * set, so entries stay until they are removed or invalidated.
         */
        class AdCacheFactory : ContentCache.CacheableContent<AdView> {

            companion object {
                object AdCacheRemovalListener : (RemovalNotification<Content, AdView>) -> Unit {
                    override fun invoke(notification: RemovalNotification<Content, AdView>) {
                        // Removal, eviction or collection destroys the ad. When put replaces the
                        // value under the same key, the previous view is not destroyed here.
                        if (notification.cause != RemovalCause.REPLACED) {
                            notification.value?.destroy()
                        }
                    }
                }
            }

            override fun getCacheId() = 3
            private val removalListener: (RemovalNotification<Content, AdView>) -> Unit = AdCacheRemovalListener

            override fun createCache(): Cache<Content, AdView> {
                return CacheBuilder.newBuilder()
                    .removalListener(removalListener)
                    .build()
            }
        }

        /**
         * Both subscription and delivery run on the UI scheduler, so each loader starts there and
         * bindAdSlot touches the adapter there.
         */
        private fun <T> applySchedulers(
            presenter: ArticleAdsPresenter,
            upstream: Single<T>
        ): SingleSource<T> =
            upstream.subscribeOn(presenter.schedulerProvider.ui()).observeOn(presenter.schedulerProvider.ui())
    }

    /**
     * Both lateinit fields are set only by setArticle. Reading either before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleUi: ArticleUi
    private lateinit var adapterDelegate: AdvertHost
    /**
     * Each ad field stays null until its loader succeeds. It is kept so release can destroy the ad
     * even when the ad was never inserted.
     */
    private var mpuAdvertAd: AdView? = null
    private var extraMpuAdvertAd: AdView? = null
    private var adBannerAd: AdView? = null
    /**
     * After release disposes this composite, anything added later is disposed at once, so a start
     * after release delivers nothing.
     */
    private val disposables = CompositeDisposable()

    private val cacheFactory: ContentCache.CacheableContent<AdView> = AdCacheFactory()

    /**
     * The unit is created on the first fetchRecommendations call while Taboola is enabled, using
     * the article from that moment. When taboolaSection is null, an empty string is passed
     * instead.
     */
    private val taboolaUnit: TBLNativeUnit by lazy {
        taboolaController.createNativeUnit(
            hostActivity,
            articleUi.taboolaSection() ?: ""
        )
    }

    /**
     * The loader is built once per presenter, so the unit id, article id and tags come from the
     * first start. Calling setArticle later does not change them.
     */
    private val mpuObservable: Single<AdResult.Success> by lazy {
        AdLoaders.createSectionLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleId,
            allTags
        )
            .load()
            .cast(AdResult.Success::class.java)
            .compose(schedulers())
    }

    /**
     * It is built the same way as the first slot's loader but is a separate lazy Single, so the
     * second slot is loaded by its own subscription.
     */
    private val extraMpuObservable: Single<AdResult.Success> by lazy {
        AdLoaders.createSectionLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleId,
            allTags
        )
            .load()
            .cast(AdResult.Success::class.java)
            .compose(schedulers())
    }

    /**
     * It uses the banner loader with the same unit id, article id and tags as the section slots,
     * and it is also fixed at its first use.
     */
    private val adBannerObservable: Single<AdResult.Success> by lazy {
        AdLoaders.createBannerLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleId,
            allTags
        )
            .load()
            .cast(AdResult.Success::class.java)
            .compose(schedulers())
    }

    private fun getDefaultAdId(context: Context): String =
        context.resources.getString(
            StringRes2.default_ad_id,
            flavorConfig.getMainAppDomain().replace("www.", "")
        )

    /**
     * It wraps applySchedulers in a transformer so the loaders can apply it with compose.
     */
    fun <T> schedulers(): SingleTransformer<T, T> =
        SingleTransformer<T, T> { applySchedulers(this, it) }

    /**
     * It registers the ad cache, then subscribes all three loaders, then fetches recommendations.
     */
    fun start() {
        adapterDelegate.getContentCache().register(cacheFactory)

        disposables.addAll(
            mpuObservable
                .doOnSuccess { mpuAdvertAd = it.ad }
                .subscribe({
                    it.bindAdSlot(
                        adapterDelegate::getFirstIndex,
                        adapterDelegate::getFirstContent
                    )
                }, { Timber.d(it) }),
            extraMpuObservable
                .doOnSuccess { extraMpuAdvertAd = it.ad }
                .subscribe({ it.bindAdSlot(adapterDelegate::getSecondIndex, adapterDelegate::getSecondContent) }, { Timber.d(it) }),
            adBannerObservable
                .doOnSuccess { adBannerAd = it.ad }
                .subscribe({ it.bindAdSlot(adapterDelegate::getThirdIndex, adapterDelegate::getThirdContent) }, { Timber.d(it) })
        )
        fetchRecommendations()
    }

    /**
     * The index and the content are read through lambdas when the result arrives, not when start
     * subscribed. A negative index (for example -1) means there is no slot: the ad is neither
     * cached nor inserted. A valid index with null content throws IllegalStateException.
     */
    private fun AdResult.Success.bindAdSlot(
        loadPosition: () -> Int,
        adContent: () -> Content?
    ) {
        val adPosition = loadPosition()
        if (adPosition < 0) {
            return
        }

        val content = adContent() ?: throw IllegalStateException("Content shouldn't be null!")
        // The ad is cached under the slot's content before its row is inserted.
        adapterDelegate.getContentCache().put(cacheFactory.getCacheId(), content, ad)
        adapterDelegate.insertItemAt(adPosition)
    }

    /**
     * It must be called before start. The loaders and the Taboola unit capture the article values
     * at their first use.
     */
    fun setArticle(articleUi: ArticleUi, adapterDelegate: AdvertHost) {
        this.articleUi = articleUi
        this.adapterDelegate = adapterDelegate
    }

    /**
     * It destroys the held ads directly, then disposes the subscriptions so a pending load cannot
     * bind afterwards. The fields are not reset.
     */
    fun release() {
        mpuAdvertAd?.destroy()
        extraMpuAdvertAd?.destroy()
        adBannerAd?.destroy()

        disposables.dispose()
    }

    /**
     * It runs at the end of start and can also be called on its own. A response is passed to the
     * view, and a failure is only logged as a warning.
     */
    fun fetchRecommendations() {
        if (flavorConfig.isTaboolaEnabled()) {
            taboolaUnit.fetchRecommendations(object : TBLRecommendationRequestCallback {
                override fun onRecommendationsFetched(tblRecommendationsResponse: TBLRecommendationsResponse) {
                    view.showRecommendations(tblRecommendationsResponse)
                }

                override fun onRecommendationsFailed(error: Throwable) {
                    Timber.w(error, "Taboola recommendations failed")
                }
            })
        } else {
            Timber.d("Taboola is disabled on this flavor.")
        }
    }

    private val articleId get() = articleUi.articleId

    /** The article's tags as the ad request's story targeting reads them: names, comma-separated. */
    private val allTags get() = articleUi.tags.joinToString(",") { it.name }

    /**
     * The !! throws a NullPointerException when the view has no activity. The lazy loaders read
     * this on their first use in start.
     */
    private val hostActivity get() = view.getActivity()!!

    /**
     * It uses the topic's ad id only when the unwrapped activity is a TopicProvider whose topic
     * has ads with an adId; otherwise it uses the default id.
     */
    private fun getAdUnitId(context: Context): String {
        val activity = ViewUtils.findActivity(context)
        val topic = (activity as? TopicProvider)?.getTopic()
        return topic?.ads?.adId ?: getDefaultAdId(context)
    }
}
