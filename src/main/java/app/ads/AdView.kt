/*
 * Wraps a rendered ad as a view plus lifecycle calls, and the Ad Manager wrapper forwards each
 * call to the view it wraps.
 */
package app.ads

import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView

interface AdView {
    val view: View?

    fun pause()

    fun resume()

    fun destroy()

    class AdManagerAdViewWrapper(private val adView: AdManagerAdView) : AdView {
        override val view: View
            get() = adView

        override fun pause() {
            adView.pause()
        }

        override fun resume() {
            adView.resume()
        }

        override fun destroy() {
            adView.destroy()
        }
    }
}
