package presentation

import android.app.Activity

interface PermissionCallbacks {
  fun onNotificationPermissionDenied(activity: Activity, permission: String)
  /**
   * The implementation opens the topic's article pager from the activity with these values.
   */
  fun requestNotificationPermission(
    activity: Activity,
    requestCode: Int,
    permission: String,
    action: String
  )
}
