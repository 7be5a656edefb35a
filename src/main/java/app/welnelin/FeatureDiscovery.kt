/*
 * The controller calls shouldShow, then onShown, then show.
 */
package app.welnelin

import android.os.Bundle

interface FeatureDiscovery {

    fun shouldShow(featureDiscoveryView: FeatureDiscoveryView, args: Bundle?): Boolean

    fun onShown()

    fun show(featureDiscoveryView: FeatureDiscoveryView)
}
