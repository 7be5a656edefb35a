/*
 * Checks TeadsLimiter.canShowAds with a limit of 2 over a run of article ids, and with a limit of
 * 0. The results show that the limit counts distinct articles. Ids 1 and 2 pass, id 3 is refused,
 * and 1 and 2 asked again still pass; with a limit of 0 even the first article is refused.
 */
package teads

import com.jaltevio.domain.model.ArticleUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Teads limit: how many articles may show Teads adverts.
 */
@RunWith(RobolectricTestRunner::class)
class TeadsLimiterTest {

    private val limiter = TeadsLimiter()

    /**
     * Only the id changes between articles; every other constructor argument is a fixed value.
     */
    private fun article(id: String) = ArticleUi(
        id, "news", "c$id", null, "Headline $id", null, null, null, null, null, null, null, "",
        0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    @Test
    fun articlesBeyondTheLimitShowNoAdvertsWhileThoseWithinItKeepThem() {
        // One limiter serves all five calls, so earlier calls count toward later ones.
        val shown = listOf("1", "2", "3", "1", "2").map { limiter.canShowAds(2, article(it)) }

        assertEquals(listOf(true, true, false, true, true), shown)
    }

    @Test
    fun aLimitOfZeroShowsNone() {
        assertEquals(false, limiter.canShowAds(0, article("1")))
    }
}
