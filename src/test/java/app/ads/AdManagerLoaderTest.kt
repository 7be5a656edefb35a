/*
 * Checks that AdManagerLoader treats a loaded ad whose size is 1x1 as a failure. The shadow
 * reports that size and calls onAdLoaded directly from loadAd. The test expects load to emit no
 * value and an error whose message mentions 1x1. The network checker always reports online.
 */
package app.ads

import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import network.NetworkChecker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdManagerLoaderTest.OneByOneAdView::class], instrumentedPackages = ["com.google.android.gms.ads"])
class AdManagerLoaderTest {

    /** An ad server that answers every request with a 1x1 ad. */
    @Implements(AdManagerAdView::class)
    class OneByOneAdView : ShadowViewGroup() {
        private var listener: AdListener? = null

        @Implementation
        fun setAdListener(listener: AdListener) {
            this.listener = listener
        }

        /**
         * Every view shadowed here reports 1x1, whatever size the loader asks for.
         */
        @Implementation
        fun getAdSize(): AdSize = AdSize(1, 1)

        @Implementation
        fun loadAd(request: AdManagerAdRequest) {
            listener?.onAdLoaded()
        }
    }

    private val online = object : NetworkChecker {
        override fun isNetworkAvailable() = true
    }

    @Test
    fun load_whenTheServerFillsWithA1x1Ad_failsInsteadOfShowingIt() {
        val loader = AdManagerLoader(
            RuntimeEnvironment.getApplication(), "/1234/unit", online, AdLoaders.HomeConfig("/1234/unit")
        )

        val result = loader.load().test()
        // Runs whatever is queued on the paused main looper, so work the loader posts there is
        // done before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        result.assertNoValues()
        result.assertError { it.message!!.contains("1x1") }
    }
}
