package config

import android.content.Context
import android.content.res.Configuration
import com.bristolpost.R

/**
 * The kind of screen the app runs on.
 */
class DeviceConfig(private val context: Context) {

    fun isTablet(): Boolean = context.resources.getBoolean(R.bool.is_tablet)

    /** A phone (not a tablet) held in landscape. */
    fun isMobileLandscape(): Boolean =
        !isTablet() && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
