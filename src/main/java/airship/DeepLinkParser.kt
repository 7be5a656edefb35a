/*
 * Recognises article deep links, where the host is "article" and the scheme equals the configured
 * one, both compared ignoring case. It then takes the article id from the last path segment.
 */
package airship

import android.net.Uri

class DeepLinkParser(private val urbanAirshipUriSchema: String) {

  fun isArticleDeepLink(intentData: Uri?): Boolean =
    intentData != null
        && "article".equals(intentData.host, ignoreCase = true)
        && urbanAirshipUriSchema.equals(intentData.scheme, ignoreCase = true)

  /**
   * A null uri or a missing last segment gives an empty string. A last segment of " 42 " gives
   * "42".
   */
  fun extractArticleId(intentData: Uri?): String = intentData?.lastPathSegment?.trim().orEmpty()

  companion object
}
