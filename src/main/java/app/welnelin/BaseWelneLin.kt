package app.welnelin

import android.os.Bundle

/**
 * Feature state is kept in prefs under featureId, so features sharing an id share one enabled
 * flag.
 */
abstract class BaseWelneLin(
        private val featureId: Int,
        private val prefs: WelneLinPrefs
) : WelneLin {

    override fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
        // Both must hold: the feature is still enabled (default true) and the view accepts showing
        // now.
        return prefs.isEnabled(featureId) && welneLinView.canShow()
    }

    override fun onShown() {
        // Disables the feature so it is not offered again.
        prefs.disable(featureId)
    }

    fun enable() {
        prefs.enable(featureId)
    }

}
