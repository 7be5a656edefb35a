package app.article

import android.content.Context
import adconfig.AdsConfig
import adresources.StringRes2
import adresult.AdResult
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
import com.jaltevio.article.fragment.ArticleDetailView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import config.FlavorConfig
import dh.b
import im.a_2
import io.reactivex.a0_2
import io.reactivex.e0_2
import io.reactivex.f0_2
import network.NetworkChecker
import schedulers.SchedulerProvider

class ArticleAdsPresenter constructor(
    private val view: ArticleDetailView,
    private val taboolaController: TaboolaController,
    private val networkChecker: NetworkChecker,
    private val adsConfig: AdsConfig,
    private val schedulerProvider: SchedulerProvider,
    private val flavorConfig: FlavorConfig
) {

    interface AdapterDelegate {
        fun loadMpuAdvert(): Int
        fun loadExtraMpuAdvert(): Int
        fun loadAdBanner(): Int
        fun getMpuAdvertContent(): Content?
        fun getExtraMpuAdvertContent(): Content?
        fun getAdBannerContent(): Content?
        fun notifyItemChanged(position: Int)
        fun getCache(): ContentCache
    }

    companion object {
        class AdCacheFactory : ContentCache.CacheableContent<AdView> {

            companion object {
                /**
                 * Entries displaced by a put for the same key are left alone. Any other removal,
                 * such as invalidation or eviction, destroys the ad view.
                 */
                object AdCacheRemovalListener : (RemovalNotification<Content, AdView>) -> Unit {
                    override fun invoke(notification: RemovalNotification<Content, AdView>) {
                        if (notification.cause != RemovalCause.REPLACED) {
                            notification.value?.destroy()
                        }
                    }
                }
            }

            override val cacheId = 3
            private val removalListener: (RemovalNotification<Content, AdView>) -> Unit = AdCacheRemovalListener

            override fun createCache(): Cache<Content, AdView> {
                return CacheBuilder.newBuilder()
                    .removalListener(removalListener)
                    .build()
            }
        }

        /**
         * Both subscription and observation use the same scheduler from the provider.
         */
        private fun <T> applySchedulers(
            presenter: ArticleAdsPresenter,
            upstream: a0_2<T>
        ): e0_2<T> =
            upstream.G(presenter.schedulerProvider.scheduler()).w(presenter.schedulerProvider.scheduler())
    }

    /**
     * setArticle must run before start or fetchRecommendations, or reading these throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleUi: ArticleUi
    private lateinit var adapterDelegate: AdapterDelegate
    private var mpuAdvertAd: AdView? = null
    private var extraMpuAdvertAd: AdView? = null
    private var adBannerAd: AdView? = null
    private val disposables = b()

    private val cacheFactory: ContentCache.CacheableContent<AdView> = AdCacheFactory()

    /**
     * Created only on first use, which happens only when Taboola is enabled. A null section
     * becomes an empty string.
     */
    private val taboolaUnit: TBLNativeUnit by lazy {
        taboolaController.createNativeUnit(
            hostActivity,
            articleUi.taboolaSection() ?: ""
        )
    }

    /**
     * The loader is built once per presenter, so the unit id, URL and article id come from the
     * first start. Calling setArticle later does not change them.
     */
    private val mpuObservable: a0_2<AdResult.Success> by lazy {
        AdLoaders.createSectionLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleUrl,
            articleId
        )
            .build()
            .e(AdResult.Success::class.java)
            .f(schedulers())
    }

    private val extraMpuObservable: a0_2<AdResult.Success> by lazy {
        AdLoaders.createSectionLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleUrl,
            articleId
        )
            .build()
            .e(AdResult.Success::class.java)
            .f(schedulers())
    }

    private val adBannerObservable: a0_2<AdResult.Success> by lazy {
        AdLoaders.createBannerLoader(
            hostActivity,
            getAdUnitId(hostActivity),
            networkChecker,
            adsConfig,
            articleUrl,
            articleId
        )
            .build()
            .e(AdResult.Success::class.java)
            .f(schedulers())
    }

    private fun getDefaultAdId(context: Context): String =
        context.resources.getString(
            StringRes2.default_ad_id,
            flavorConfig.getMainAppDomain().replace("www.", "")
        )

    fun <T> schedulers(): f0_2<T, T> =
        f0_2<T, T> { applySchedulers(this, it) }

    /**
     * The cache factory is registered before any ad can emit, so bindAdSlot's put has a registered
     * cache id.
     */
    fun start() {
        adapterDelegate.getCache().register(cacheFactory)

        disposables.d(
            mpuObservable
                .j { mpuAdvertAd = it.view }
                .E({
                    it.bindAdSlot(
                        adapterDelegate::loadMpuAdvert,
                        adapterDelegate::getMpuAdvertContent
                    )
                }, { a_2.b(it) }),
            extraMpuObservable
                .j { extraMpuAdvertAd = it.view }
                .E({ it.bindAdSlot(adapterDelegate::loadExtraMpuAdvert, adapterDelegate::getExtraMpuAdvertContent) }, { a_2.b(it) }),
            adBannerObservable
                .j { adBannerAd = it.view }
                .E({ it.bindAdSlot(adapterDelegate::loadAdBanner, adapterDelegate::getAdBannerContent) }, { a_2.b(it) })
        )
        fetchRecommendations()
    }

    private fun AdResult.Success.bindAdSlot(
        loadPosition: () -> Int,
        adContent: () -> Content?
    ) {
        // A negative position means the adapter has no slot for this ad, so the result is dropped
        // without caching.
        val adPosition = loadPosition()
        if (adPosition < 0) {
            return
        }

        // A slot that has a position must also have content to key the cache entry. Otherwise this
        // throws.
        val content = adContent() ?: throw IllegalStateException("Content shouldn't be null!")
        adapterDelegate.getCache().put(cacheFactory.cacheId, content, view)
        adapterDelegate.notifyItemChanged(adPosition)
    }

    fun setArticle(articleUi: ArticleUi, adapterDelegate: AdapterDelegate) {
        this.articleUi = articleUi
        this.adapterDelegate = adapterDelegate
    }

    /**
     * The views destroyed here are the last ones each loader emitted. Views still in the cache are
     * destroyed through the removal listener.
     */
    fun release() {
        mpuAdvertAd?.destroy()
        extraMpuAdvertAd?.destroy()
        adBannerAd?.destroy()

        disposables.e()
    }

    fun fetchRecommendations() {
        if (flavorConfig.isTaboolaEnabled()) {
            taboolaUnit.fetchRecommendations(object : TBLRecommendationRequestCallback {
                override fun onRecommendationsFetched(tblRecommendationsResponse: TBLRecommendationsResponse) {
                    view.showRecommendations(tblRecommendationsResponse)
                }

                override fun onRecommendationsFailed(error: Throwable) {
                    a_2.k(error, "Taboola recommendations failed")
                }
            })
        } else {
            a_2.a("Taboola is disabled on this flavor.")
        }
    }

    private val articleId get() = articleUi.articleId()

    private val articleUrl get() = articleUi.url()

    /**
     * Throws if the view has no activity, so the lazy loaders must first be read while the view is
     * attached.
     */
    private val hostActivity get() = view.getActivity()!!

    private fun getAdUnitId(context: Context): String {
        val activity = ViewUtils.findActivity(context)
        val topic = (activity as? TopicProvider)?.currentTopic
        // The current topic's unit id applies only when the hosting activity is a TopicProvider.
        // Otherwise the flavor's default id is used.
        return topic?.ads()?.unitId() ?: getDefaultAdId(context)
    }
}
