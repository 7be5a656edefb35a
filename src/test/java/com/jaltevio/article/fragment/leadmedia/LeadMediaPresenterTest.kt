/*
 * Binds an article and a content row to the lead media presenter and records which show method it
 * calls on the fake view. The media type picks the view, and a video's page count decides whether
 * a count is shown.
 */
package com.jaltevio.article.fragment.leadmedia

import article.detail.TextSizes
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import fakes.Call
import fakes.fake
import imageratio.ImageRatioResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The lead media view the presenter picks for the article's media type.
 */
@RunWith(RobolectricTestRunner::class)
class LeadMediaPresenterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every call the presenter makes on the fake view, in order.
     */
    private val calls = mutableListOf<Call>()
    private val presenter = LeadMediaPresenter(
        context,
        fake(LeadMediaView::class.java, calls),
        fake(AuthorTimestampController::class.java),
        fake(TextSizes::class.java),
        ImageRatioResolver(context)
    )

    /**
     * The media type goes in the eleventh value; everything else stays fixed.
     */
    private fun article(mediaType: String?) = ArticleUi(
        "1", "news", "c-1", null, "A headline", null, null, null, null, null, mediaType, null,
        "http://localhost/1.jpg", 0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    /**
     * A video content row whose last value is its page count.
     */
    private fun content(pages: Int) = Content(
        1L, "video", 0, null, null, null, null, null, null, null, 0, 0, null, null, 0L, null, null, pages
    )

    /**
     * Only the three show methods count, so other view calls such as text or timestamp updates do
     * not disturb the check.
     */
    private fun shown(): List<String> =
        calls.map { it.method }.filter { it in listOf("showPhotoGallery", "showVideo", "showArticle") }

    @Test
    fun galleriesShowTheGalleryVideosTheVideoAndAnythingElseTheArticle() {
        // Calls are cleared before each bind, and single() fails unless that bind made exactly one
        // show call.
        val picks = listOf("gallery", "video", "image", null).map { type ->
            calls.clear()
            presenter.bind(article(type), content(1))
            shown().single()
        }

        // Both "image" and a missing type fall through to the plain article view.
        assertEquals(listOf("showPhotoGallery", "showVideo", "showArticle", "showArticle"), picks)
    }

    @Test
    fun aVideoOfSeveralPagesShowsItsCountAndASingleOneNone() {
        // Three binds: only the first, a video of 3 pages, should call showVideoCount; a 1-page
        // video and a gallery should not.
        presenter.bind(article("video"), content(3))
        presenter.bind(article("video"), content(1))
        presenter.bind(article("gallery"), content(3))

        // One showVideoCount call with the argument 3.
        assertEquals(listOf(listOf<Any?>(3)), calls.filter { it.method == "showVideoCount" }.map { it.args })
    }
}
