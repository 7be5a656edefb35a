/*
 * Starts the whole app through MirrorApp and AppStart, with Ad Manager views and Taboola's native
 * unit replaced by shadows that record what they are asked and answer with a failure. The test
 * opens the main screen and then an article. It checks the targeting on the recorded requests and
 * that Taboola was asked at least once. It also checks that no ad view on either screen is shown
 * with a height. The recorded requests and the fetch count live in companion objects, so the test
 * resets them before starting the app.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.article.single.SingleArticleActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * The feed's and the article's adverts ask Ad Manager with the targeting the app builds, and the
 * article asks Taboola for recommendations; nothing fills, so no advert shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MirrorApp::class,
    shadows = [AdsJobsTest.NoFillAdView::class, AdsJobsTest.FailingTaboola::class],
    instrumentedPackages = ["com.google.android.gms.ads", "com.taboola.android"]
)
class AdsJobsTest {

    /** Ad Manager as the stand-in answers it (no fill), keeping each request under its unit. */
    @Implements(AdManagerAdView::class)
    class NoFillAdView : ShadowViewGroup() {
        /**
         * Empty until setAdUnitId is called; each recorded request is paired with the unit set at
         * that moment.
         */
        private var unit = ""
        private var listener: AdListener? = null

        @Implementation
        fun setAdUnitId(adUnitId: String) {
            unit = adUnitId
        }

        @Implementation
        fun setAdListener(listener: AdListener) {
            this.listener = listener
        }

        @Implementation
        fun loadAd(request: AdManagerAdRequest) {
            requests += unit to request.customTargeting.keySet().associateWith { request.customTargeting.getString(it) }
            // The local copy means the posted failure goes to the listener set when this request
            // was made, even if another is set later.
            val listener = listener
            // Posting delivers the no-fill failure on a later main-looper turn, so the loader
            // receives it after loadAd has returned.
            Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill", "test")) }
        }

        companion object {
            val requests = mutableListOf<Pair<String, Map<String, String?>>>()
        }
    }

    /** Taboola as its stand-in answers (a failure), counting the article pages' fetches. */
    @Implements(TBLNativeUnit::class)
    class FailingTaboola {
        @Implementation
        fun fetchRecommendations(callback: TBLRecommendationRequestCallback) {
            fetches++
            callback.onRecommendationsFailed(Exception("No recommendations"))
        }

        companion object {
            var fetches = 0
        }
    }

    /**
     * Created with the test instance and passed to AppStart.stop after each test.
     */
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun feedAndArticleAdverts_askWithTheirTargeting_andStayHiddenWithoutFill() {
        NoFillAdView.requests.clear()
        FailingTaboola.fetches = 0
        val main = AppStart.main()
        // Lets queued work run before the home request is looked for; if the assertion fails, its
        // message lists every recorded request.
        AppStart.idle(2000)
        assertTrue(NoFillAdView.requests.toString(), NoFillAdView.requests.any { it.second["templ"] == "home,index" && it.second["platform"] == "app" })

        val article = AppStart.open(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(AppStart.app, "3201"))
        // first throws, and so fails the test, when no recorded request carries the article's id
        // as oid.
        val articleRequest = NoFillAdView.requests.first { it.second["oid"] == "3201" }
        assertEquals("article", articleRequest.second["templ"])
        assertTrue(FailingTaboola.fetches > 0)

        for (screen in listOf(main, article)) {
            // An ad view fails this check only if it is shown with a positive height, so views
            // laid out at zero height pass.
            assertTrue(AppStart.views(screen.window.decorView).none { it is AdManagerAdView && it.isShown && it.height > 0 })
        }
    }
}
