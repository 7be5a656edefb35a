package presentation

import android.app.Activity
import android.net.Uri

/**
 * Each callback starts its screen from the activity it is given.
 */
interface SocialLoginCallbacks : contract.ActivityContract.View {
  fun onProviderLogin(activity: Activity, provider: String, token: String)
  fun onProviderLogout(activity: Activity)
  fun openExternalLink(activity: Activity, uri: Uri)
}
