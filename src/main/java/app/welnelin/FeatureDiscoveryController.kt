/*
 * Shows a registered feature by id, at most once per two-hour window across all features.
 * showFeature looks up the feature, and tryShow checks the shared cooldown and the feature's own
 * conditions. It then calls onShown, then show, and stores the time in prefs.
 */
package app.welnelin

import android.os.Bundle
import androidx.collection.ArrayMap
import time.Clock
import timber.log.Timber

class FeatureDiscoveryController(private val featuresMap: ArrayMap<Int, FeatureDiscovery>,
                                 private val prefs: FeatureDiscoveryPrefs,
                                 private val currentTime: Clock) {

    private val isCoolingDown: Boolean
        get() {
            val lastShown = prefs.lastShownTime
            val diff = currentTime.get() - lastShown
            // lastShownTime defaults to 0, so the first check is not cooling down. A clock earlier
            // than the stored time gives a negative diff, which also counts as cooling down.
            return diff < COOLDOWN
        }

    private fun tryShow(featureDiscoveryView: FeatureDiscoveryView, feature: FeatureDiscovery, args: Bundle?) {
        if (isCoolingDown) {
            return
        }

        if (!feature.shouldShow(featureDiscoveryView, args)) {
            return
        }

        // onShown runs before show, so a feature's show can re-enable what onShown just disabled.
        feature.onShown()
        feature.show(featureDiscoveryView)
        recordShown()
    }

    private fun recordShown() {
        prefs.lastShownTime = currentTime.get()
    }

    fun showFeature(featureDiscoveryView: FeatureDiscoveryView, featureId: Int, args: Bundle?) {
        val featureDiscovery = featuresMap[featureId]
        if (featureDiscovery == null) {
            Timber.w(IllegalArgumentException("Unknown feature: $featureId"))
            return
        }
        tryShow(featureDiscoveryView, featureDiscovery, args)
    }

    companion object {
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000, which is two hours in milliseconds.
         */
        private const val COOLDOWN = 2 * 60 * 60 * 1000L
    }
}
