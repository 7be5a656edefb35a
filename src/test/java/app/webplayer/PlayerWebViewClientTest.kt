/*
 * Checks which web requests the player client intercepts. URLs on the intercept host are served
 * from a local file when they are whitelisted and refused with 403 otherwise; any other URL is
 * left to the WebView.
 */
package app.webplayer

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerWebViewClientTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val webView = WebView(context)
    /**
     * The listener does nothing and the last argument is empty, since neither is used by these
     * tests.
     */
    private val client = PlayerWebViewClient(context, PlayerWebViewClient.PageFinishedListener { }, "")

    /**
     * Only the URL varies; the other request fields are fixed.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun interceptUrls_serveWhitelistedFilesAndRefuseTheRest() {
        val script = folder.newFile("provider.js").apply { writeText("var provider = 1;") }
        // The whitelist entry is the file's URI string, and it is appended after the intercept
        // host in the request.
        val whitelisted = script.toURI().toString()
        client.whitelist.add(whitelisted)

        // The response body is the file's contents, read as UTF-8.
        val served = client.shouldInterceptRequest(webView, request("https://intercept.jw/$whitelisted"))!!
        assertEquals("var provider = 1;", served.data.bufferedReader().readText())
        assertEquals("UTF-8", served.encoding)

        val refused = client.shouldInterceptRequest(webView, request("https://intercept.jw/js/other.js"))!!
        assertEquals(403, refused.statusCode)
        assertEquals("Resource not whitelisted", refused.reasonPhrase)
        // The refusal has an empty body: the first read returns -1.
        assertEquals(-1, refused.data.read())
    }

    @Test
    fun otherUrls_areLeftToTheWebView() {
        // Null tells the WebView to load the request itself.
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.jwplayer.com/libraries/player.js")))
    }
}
