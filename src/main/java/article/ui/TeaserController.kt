package article.ui

import android.graphics.drawable.Drawable

/**
 * Receives the teaser settings worked out at start-up (TeaserInitializer) and passes them on to
 * the card styles.
 */
object TeaserController {

    class Settings(
        val isTablet: Boolean,
        val logo: Drawable,
        val isTapTagFeatureEnabled: Boolean
    )

    /**
     * With tap-tag on, tapping a teaser's tag opens its topic, so the tag is styled as a primary
     * (tappable) tag. The commenting setting is left as it is.
     */
    fun publish(settings: Settings) {
        TeaserSettings.publish(
            TeaserSettings.current().copy(isPrimaryTagEnabled = settings.isTapTagFeatureEnabled)
        )
    }
}
