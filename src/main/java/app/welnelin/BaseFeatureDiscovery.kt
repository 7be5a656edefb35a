/*
 * Base class that keeps one enabled flag per feature id. A feature qualifies while its flag is set
 * and the view allows it, and onShown clears the flag.
 */
package app.welnelin

import android.os.Bundle

abstract class BaseFeatureDiscovery(
        private val featureId: Int,
        private val prefs: FeatureDiscoveryPrefs
) : FeatureDiscovery {

    override fun shouldShow(featureDiscoveryView: FeatureDiscoveryView, args: Bundle?): Boolean {
        return prefs.isEnabled(featureId) && featureDiscoveryView.canShow()
    }

    override fun onShown() {
        prefs.disable(featureId)
    }

    fun enable() {
        prefs.enable(featureId)
    }

}
