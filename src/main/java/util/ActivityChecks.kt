package util

import android.app.Activity

/**
 * A screen can only be shown from an activity that exists and is neither finishing nor destroyed.
 */
object ActivityChecks {

    @JvmStatic
    fun isUnavailable(activity: Activity?): Boolean = ActivityUtils.isFinishing(activity)
}

fun Activity?.isUnavailable(): Boolean = ActivityChecks.isUnavailable(this)
