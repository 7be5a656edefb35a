/*
 * Checks how DeepLinkParser, built with the app's scheme, tells article links apart and reads
 * their id. Scheme and host match without regard to case. Any other scheme or host, or a null Uri,
 * is rejected. The id is the last path segment, or empty.
 */
package airship

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {

    private val parser = DeepLinkParser("bristolpost")

    @Test
    fun articleLinksOfTheAppsScheme_areArticleDeepLinks_whateverTheCase() {
        assertTrue(parser.isArticleDeepLink(Uri.parse("bristolpost://article/1234")))
        assertTrue(parser.isArticleDeepLink(Uri.parse("BristolPost://Article/1234")))
    }

    @Test
    fun otherSchemesHostsAndNoUri_areNotArticleDeepLinks() {
        assertFalse(parser.isArticleDeepLink(Uri.parse("otherapp://article/1234")))
        assertFalse(parser.isArticleDeepLink(Uri.parse("bristolpost://topic/news")))
        assertFalse(parser.isArticleDeepLink(null))
    }

    @Test
    fun extractArticleId_isTheTrimmedLastPathSegment_orEmpty() {
        assertEquals("1234", parser.extractArticleId(Uri.parse("bristolpost://article/1234")))
        // With no path after the host there is no last segment, so the id is empty and not the
        // host.
        assertEquals("", parser.extractArticleId(Uri.parse("bristolpost://article")))
        assertEquals("", parser.extractArticleId(null))
    }
}
