package airship

import android.net.Uri

/**
 * The message embeds the uri's string form, and shows "null" when no uri is given.
 */
class InvalidUriException(uri: Uri?) : Exception("Invalid uri: $uri")
