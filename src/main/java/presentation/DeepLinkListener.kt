/*
 * Receives a deep link either as a nullable Uri or as a nullable path string.
 */
package presentation

import android.net.Uri

interface DeepLinkListener {
  fun onDeepLinkUri(uri: Uri?)
  fun onDeepLinkPath(deepLinkPath: String?)
}
