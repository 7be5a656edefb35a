package textstyle

import android.app.Activity

/**
 * The density of the screen the article is shown on.
 */
class ScreenDensity(activity: Activity) {
    val density: Float = activity.resources.displayMetrics.density
}
