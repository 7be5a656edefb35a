package presentation

import android.app.Activity
import android.net.Uri

/**
 * Both callbacks accept a null activity, so implementations must tolerate its absence.
 */
interface SocialLoginCallbacks : contract.ActivityContract.View {
  fun onProviderLogin(activity: Activity?, provider: String?, token: String?)
  fun onProviderLogout(activity: Activity?)
  fun openExternalLink(activity: Activity, uri: Uri)
}
