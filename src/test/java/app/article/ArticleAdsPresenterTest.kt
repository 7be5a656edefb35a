/*
 * Drives ArticleAdsPresenter under Robolectric with a shadow AdManagerAdView that answers every
 * loadAd with an immediate onAdLoaded, so the tests see which list positions the presenter asks
 * its host to insert adverts at. loadAdverts builds an activity, a proxy view that answers only
 * getActivity, and a Page host with three slots, then sets the article, calls start and idles the
 * main looper so work posted there runs. Schedulers run on the calling thread and the network
 * check always reports online. The Teads case uses TeadsController alone, without the presenter.
 */
package app.article

import android.app.Activity
import android.os.Looper
import adconfig.AdsConfig
import app.advert.TaboolaController
import app.contentcache.ContentCache
import article.sync.TestFlavorConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import network.NetworkChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import schedulers.SchedulerProvider
import teads.AnalyticsTeadsListener
import teads.TeadsLimiter

/**
 * The adverts of an article page: the section adverts fill the first two slots and the banner the
 * third, each only while the ads config has it on; Teads adverts stop at the configured number of
 * articles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ArticleAdsPresenterTest.FillingAdView::class], instrumentedPackages = ["com.google.android.gms.ads"])
class ArticleAdsPresenterTest {

    /** An ad server that fills every request with a medium rectangle. */
    @Implements(AdManagerAdView::class)
    class FillingAdView : ShadowViewGroup() {
        /**
         * Set by the presenter through setAdListener; if none is set, loadAd still records the
         * request.
         */
        private var listener: AdListener? = null

        @Implementation
        fun setAdListener(listener: AdListener) {
            this.listener = listener
        }

        /**
         * Every advert reports a medium rectangle size.
         */
        @Implementation
        fun getAdSize(): AdSize = AdSize.MEDIUM_RECTANGLE

        @Implementation
        fun loadAd(request: AdManagerAdRequest) {
            requests += request
            listener?.onAdLoaded()
        }

        companion object {
            /**
             * Kept in a companion, so it is shared by all shadow instances and outlives a test;
             * the targeting test clears it before loading.
             */
            val requests = mutableListOf<AdManagerAdRequest>()
        }
    }

    /** The page's list: advert slots at 3, 7 and 12. */
    private class Page(private val slots: List<Int> = listOf(3, 7, 12)) : ArticleAdsPresenter.AdvertHost {
        /**
         * Positions passed to insertItemAt, in call order, which is what the tests compare.
         */
        val inserted = mutableListOf<Int>()
        private val cache = ContentCache.MapContentCache()
        /**
         * One content per slot, with its id and position taken from the slot number, including
         * slots given as -1.
         */
        private val contents = slots.map { slot ->
            Content(slot.toLong(), "advert", slot, null, null, null, null, null, null, null, 0, 0, null, null, 0L, null, null)
        }

        override fun getFirstIndex() = slots[0]
        override fun getSecondIndex() = slots[1]
        override fun getThirdIndex() = slots[2]
        override fun getFirstContent() = contents[0]
        override fun getSecondContent() = contents[1]
        override fun getThirdContent() = contents[2]
        override fun insertItemAt(position: Int) {
            inserted += position
        }

        override fun getContentCache() = cache
    }

    /**
     * Trampoline runs scheduled work on the current thread, so the presenter's io and ui work
     * happens within the test's own calls.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
    }

    private val online = object : NetworkChecker {
        override fun isNetworkAvailable() = true
    }

    private val article = ArticleUi(
        "42", "news", "c42", "https://www.example-post.co.uk/news/42", "Headline", null, null, null, null, null,
        null, null, "", 0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    /**
     * teadsLimit defaults to 0 for tests that do not touch Teads.
     */
    private fun adsConfig(banner: Boolean, section: Boolean, teadsLimit: Int = 0) = object : AdsConfig {
        override fun isBannerAdsEnabled() = banner
        override fun isSectionAdsEnabled() = section
        override fun teadsLimit() = teadsLimit
    }

    /** The page's view: only its activity is read. */
    private fun pageView(activity: Activity): ArticleFragmentView =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ArticleFragmentView::class.java)) { _, method, _ ->
            if (method.name == "getActivity") activity else error("not used: ${method.name}")
        } as ArticleFragmentView

    /**
     * Returns the Page it filled; the default makes a new Page on each call, so insertions never
     * carry over between tests.
     */
    private fun loadAdverts(config: AdsConfig, page: Page = Page(), article: ArticleUi = this.article): Page {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val flavorConfig = TestFlavorConfig()
        val presenter = ArticleAdsPresenter(pageView(activity), TaboolaController(flavorConfig), online, config, sameThread, flavorConfig)
        presenter.setArticle(article, page)
        presenter.start()
        // Runs anything the presenter posted to the main looper before the page's insertions are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun withBothPlacementsOn_theSectionAdvertsFillTheFirstTwoSlotsAndTheBannerTheThird() {
        val page = loadAdverts(adsConfig(banner = true, section = true))

        // Slots 3 and 7 come from the section adverts and 12 from the banner, in that order.
        assertEquals(listOf(3, 7, 12), page.inserted)
    }

    @Test
    fun theAdvertRequestsTargetTheArticlesIdAndTags() {
        FillingAdView.requests.clear()
        loadAdverts(adsConfig(banner = true, section = false), article = ArticleUi(
            "42", "news", "c42", "https://www.example-post.co.uk/news/42", "Headline", null, null, null, null, null,
            null, null, "", 0L, listOf(Tag(1, "Canals"), Tag(2, "Boats")), emptyList(), false, false, false, 0, false, false, false
        ))

        val targeting = FillingAdView.requests.single().customTargeting
        assertEquals("42", targeting.getString("oid"))
        // The article id becomes "oid", and the tags Canals and Boats become "canals,boats": lower
        // case, comma-joined, no spaces. single() also checks that only the banner made a request.
        assertEquals("canals,boats", targeting.getString("storymeta"))
    }

    @Test
    fun withTheBannerOff_onlyTheSectionSlotsAreFilled() {
        val page = loadAdverts(adsConfig(banner = false, section = true))

        assertEquals(listOf(3, 7), page.inserted)
    }

    @Test
    fun withSectionAdvertsOff_onlyTheBannerSlotIsFilled() {
        val page = loadAdverts(adsConfig(banner = true, section = false))

        assertEquals(listOf(12), page.inserted)
    }

    @Test
    fun withBothOff_noAdvertIsInserted() {
        val page = loadAdverts(adsConfig(banner = false, section = false))

        assertEquals(emptyList<Int>(), page.inserted)
    }

    @Test
    fun aPageWithoutASlotForAnAdvertDropsThatAdvert() {
        // A slot index of -1 means the page has no room, so the two adverts meant for the second
        // and third slots are dropped.
        val page = loadAdverts(adsConfig(banner = true, section = true), Page(listOf(3, -1, -1)))

        assertEquals(listOf(3), page.inserted)
    }

    @Test
    fun teadsAdvertsStopAtTheConfiguredNumberOfArticles() {
        // Every method of this listener returns null, so its calls have no effect.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTeadsListener::class.java)) { _, _, _ -> null }
            as AnalyticsTeadsListener
        val controller = TeadsController(adsConfig(banner = true, section = true, teadsLimit = 1), TeadsLimiter(), listener)
        val other = ArticleUi(
            "43", "news", "c43", null, "Other", null, null, null, null, null, null, null, "", 0L,
            emptyList(), emptyList(), false, false, false, 0, false, false, false
        )

        // With a limit of 1, article 42 is allowed, a second distinct article 43 is refused, and
        // 42 is still allowed when asked again.
        assertEquals(listOf(true, false, true), listOf(controller.canShowAds(article), controller.canShowAds(other), controller.canShowAds(article)))
    }
}
