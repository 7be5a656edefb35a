package presentation

import android.app.Activity

interface PermissionCallbacks {
  fun onNotificationPermissionDenied(activity: Activity?, permission: String?)
  /**
   * Every argument except requestCode may be null, so implementations must check them.
   */
  fun requestNotificationPermission(
    activity: Activity?,
    requestCode: Int,
    permission: String?,
    action: String?
  )
}
