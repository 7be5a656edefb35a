package app.welnelin

import android.os.Bundle
import androidx.collection.ArrayMap
import time.Clock
import timber.log.Timber

class WelneLinController(private val featuresMap: ArrayMap<Int, WelneLin>,
                                 private val prefs: WelneLinPrefs,
                                 private val currentTime: Clock) {

    /**
     * lastShownTime defaults to 0, so with nothing recorded this is normally false.
     */
    private val isCoolingDown: Boolean
        get() {
            val lastShown = prefs.lastShownTime
            val diff = currentTime.get() - lastShown
            return diff < COOLDOWN
        }

    private fun tryShow(welneLinView: WelneLinView, feature: WelneLin, args: Bundle?) {
        if (isCoolingDown) {
            return
        }

        if (!feature.shouldShow(welneLinView, args)) {
            return
        }

        // onShown must precede show, because show may re-enable the feature.
        feature.onShown()
        feature.show(welneLinView)
        // Starts a cooldown shared by all features, not per feature.
        recordShown()
    }

    private fun recordShown() {
        prefs.lastShownTime = currentTime.get()
    }

    fun showFeature(welneLinView: WelneLinView, featureId: Int, args: Bundle?) {
        val welneLin = featuresMap[featureId]
        if (welneLin == null) {
            Timber.w(IllegalArgumentException("Unknown feature: $featureId"))
            return
        }
        tryShow(welneLinView, welneLin, args)
    }

    companion object {
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000; two hours when Clock.get() returns milliseconds.
         */
        private const val COOLDOWN = 2 * 60 * 60 * 1000L
    }
}
