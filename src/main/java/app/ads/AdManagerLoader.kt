/*
 * Loads a single Ad Manager ad into a fresh view and reports it through an Rx Single. The load
 * method checks the config and the network first and, if either fails, returns an already failing
 * Single without creating a view. Otherwise it builds the view with the config's unit id and
 * sizes. Only on subscription does it attach a listener and start the request. The listener turns
 * a real-sized ad into a wrapped success and anything else into an error.
 */
package app.ads

import android.content.Context
import logging.Logger
import network.NetworkChecker
import app.result.AdResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.reactivex.Single
import io.reactivex.SingleEmitter

class AdManagerLoader(private val context: Context, private val adId: String, private val networkChecker: NetworkChecker, private val adLoaderConfig: AdLoader.AdConfig) : AdLoader {

    private fun subscribeAdView(adView: AdManagerAdView, loader: AdManagerLoader, emitter: SingleEmitter<AdResult>) {
        Logger.log("Loading advert in PublisherAdView...")
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                Logger.log("Loaded native ad")
                // A missing size maps to -1, so it fails the check below. For example, a 300x250
                // ad succeeds, while a 1x1 ad or an absent size produces an error.
                val width = adView.adSize?.width ?: -1
                val height = adView.adSize?.height ?: -1
                // Guard against adverts returning unit width/height.
                if (width > 1 && height > 1) {
                    // The disposed checks stop callbacks that arrive after the subscriber has gone
                    // from signalling an emitter that is no longer active.
                    if (!emitter.isDisposed) emitter.onSuccess(AdResult.Success(AdView.AdManagerAdViewWrapper(adView)))
                } else if (!emitter.isDisposed) {
                    emitter.onError(Exception("Actually, DFP returned us a 1x1 fake advert. Advert will not load."))
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                if (!emitter.isDisposed) {
                    emitter.onError(Exception("Ad failed to load with error: $adError"))
                }
            }
        })
        adView.loadAd(loader.adLoaderConfig.request)
    }

    override fun load(): Single<AdResult> {
        if (!adLoaderConfig.isEnabled()) {
            return Single.error(IllegalStateException("This ad unit is disabled."))
        }
        if (!networkChecker.isNetworkAvailable()) {
            return Single.error(IllegalStateException("Network unavailable."))
        }
        val adView = AdManagerAdView(context)
        adView.setAdUnitId(adId)
        adView.setAdSizes(*adLoaderConfig.sizes)
        return Single.create { emitter: SingleEmitter<AdResult> ->
            subscribeAdView(adView, this, emitter)
        }
    }
}
