/*
 * Calls ShareHelper.shareArticle on a real activity. The started chooser intent is read from
 * Robolectric's shadow, and the analytics calls from a RecordingAnalytics wired into that
 * activity.
 */
package article.detail

import android.content.Intent
import com.jaltevio.domain.model.ArticleUi
import fakes.RecordingAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {

    class ShareScreen : base.AppComponent()

    private val analytics = RecordingAnalytics()
    /**
     * Only create() is run. The analytics component is set right after, before any share reads it.
     */
    private val screen = Robolectric.buildActivity(ShareScreen::class.java).create().get().also {
        it.analyticsComponent = analytics.component
    }

    private val article = ArticleUi(
        "123", "news", "c-123", "https://www.bristolpost.co.uk/news/story-123", "A headline",
        null, null, null, null, null, null, null, "", 0L, emptyList(), emptyList(),
        false, false, false, 0, false, false, false
    )

    @Test
    fun shareArticle_opensAChooserForAPlainTextShareOfTheHeadlineAndLink() {
        ShareHelper.shareArticle(screen, article, 0)

        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share article", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("A headline", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // Headline, a blank line, then the link with a utm_source fragment added.
        assertEquals(
            "A headline\n\nhttps://www.bristolpost.co.uk/news/story-123#utm_source=app_share",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun shareArticle_tracksAnArticleShareOnlyForArticleType0() {
        ShareHelper.shareArticle(screen, article, 0)
        ShareHelper.shareArticle(screen, article, 1)

        // getItemTracker calls are left out. The type-1 share adds nothing, so only the type-0
        // share's headline and filter calls remain, in that order.
        val tracked = analytics.articleCalls.filter { it.method != "getItemTracker" }.map { it.method to it.args }
        val url = listOf<Any?>("https://www.bristolpost.co.uk/news/story-123")
        assertEquals(listOf("trackArticleHeadline" to url, "trackArticleFilter" to url), tracked)
    }
}
