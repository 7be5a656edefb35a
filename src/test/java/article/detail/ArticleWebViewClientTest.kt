/*
 * Checks how ArticleWebViewClient.shouldOverrideUrlLoading routes taps from an article page, with
 * a config fake answering only the three domain getters. Links on the main or alternative app
 * domain go to the navigator, as an article or an in-app page. Links on the domain from
 * getExpressDomain return false and are left to the WebView. Links on any other host open
 * externally. The navigator writes each call to opened as a string, so one list comparison checks
 * both the routes and their order.
 */
package article.detail

import android.os.Looper
import android.webkit.WebView
import config.FlavorConfig
import fakes.fake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleWebViewClientTest {

    private val config = fake(FlavorConfig::class.java) { name, _ ->
        when (name) {
            "getMainAppDomain" -> "www.bristolpost.co.uk"
            "getAlternativeAppDomains" -> arrayOf("bristol247.co.uk")
            "getExpressDomain" -> "express.co.uk"
            else -> null
        }
    }
    private val opened = mutableListOf<String>()
    /**
     * The prefix in each entry tells which call was made and whether the page was external.
     */
    private val navigator = object : ArticleNavigator {
        override fun openArticle(url: String, id: String) {
            opened += "article $id $url"
        }

        override fun openWebPage(url: String, external: Boolean) {
            opened += (if (external) "external " else "in-app ") + url
        }
    }
    private val webView = WebView(RuntimeEnvironment.getApplication())

    @Before
    fun showAnArticle() {
        // The page is loaded first, so taps leave from an article on the main app domain.
        webView.loadUrl("https://www.bristolpost.co.uk/news/bristol-news/first-story-100")
        // Taps within a second of the last one are ignored: start well after the clock's zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    /**
     * Each tap gets a new client, set up in the same order: navigator first, then interception
     * enabled. It returns whether the client took over the load.
     */
    private fun tap(url: String): Boolean {
        val client = ArticleWebViewClient(config)
        client.setNavigator(navigator)
        client.enableIntercept()
        return client.shouldOverrideUrlLoading(webView, url)
    }

    @Test
    fun ownDomainLinks_openTheArticleInTheAppOrElseTheInAppWebPage() {
        // The expected ids are the digits that end each article path. The what's-on link has none,
        // so it falls back to the in-app web page.
        assertTrue(tap("https://www.bristolpost.co.uk/news/local-news/second-story-12345"))
        assertTrue(tap("https://bristol247.co.uk/news/another-story-678"))
        assertTrue(tap("https://www.bristolpost.co.uk/whats-on/"))

        assertEquals(
            listOf(
                "article 12345 https://www.bristolpost.co.uk/news/local-news/second-story-12345",
                "article 678 https://bristol247.co.uk/news/another-story-678",
                "in-app https://www.bristolpost.co.uk/whats-on/"
            ),
            opened
        )
    }

    @Test
    fun expressLinks_loadInTheArticleView() {
        // False hands the load back to the WebView, and the navigator gets nothing.
        assertFalse(tap("https://www.express.co.uk/news/uk/1234567/royal-news"))

        assertEquals(emptyList<String>(), opened)
    }

    @Test
    fun aPageLeftToTheWebView_doesNotHoldBackItsRedirectOrTheNextTap() {
        // One client takes all three loads here. After two loads left to the WebView, the second a
        // redirect with "?amp", the next app link is still intercepted.
        val client = ArticleWebViewClient(config)
        client.setNavigator(navigator)
        client.enableIntercept()

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.express.co.uk/news/uk/1234567/royal-news"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.express.co.uk/news/uk/1234567/royal-news?amp"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.bristolpost.co.uk/news/local-news/second-story-12345"))

        assertEquals(listOf("article 12345 https://www.bristolpost.co.uk/news/local-news/second-story-12345"), opened)
    }

    @Test
    fun outsideLinks_openExternally() {
        assertTrue(tap("https://www.example.com/page-42"))

        assertEquals(listOf("external https://www.example.com/page-42"), opened)
    }
}
