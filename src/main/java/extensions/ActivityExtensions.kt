package extensions

import android.app.Activity

/** True when there is no activity, or when it is finishing: views are not to be touched then. */
fun isNullOrFinishing(activity: Activity?): Boolean = activity == null || activity.isFinishing
