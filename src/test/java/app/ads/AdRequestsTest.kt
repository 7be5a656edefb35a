/*
 * Checks the custom targeting that AdRequests puts on each request, read back from the request's
 * bundle as a map of string values.
 */
package app.ads

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRequestsTest {

    private fun targetingOf(request: com.google.android.gms.ads.admanager.AdManagerAdRequest): Map<String, String?> {
        val bundle = request.customTargeting
        return bundle.keySet().associateWith { bundle.getString(it) }
    }

    @Test
    fun articleAndSectionRequests_targetTheArticleWithItsTidiedLowerCaseTags() {
        val expected = mapOf(
            "templ" to "article",
            "platform" to "app",
            "storymeta" to "news,bristol city,crime",
            "oid" to "12345"
        )

        // The tags string shows the tidying: each tag is trimmed and lower-cased, the empty one
        // between the two commas is dropped, and the order is kept; both builders must give the
        // same four keys.
        assertEquals(expected, targetingOf(AdRequests.buildArticleRequest(" News, Bristol City ,, CRIME", "12345")))
        assertEquals(expected, targetingOf(AdRequests.buildSectionRequest(" News, Bristol City ,, CRIME", "12345")))
    }

    @Test
    fun homeRequest_targetsOnlyThePlatformAndTheHomeTemplates() {
        assertEquals(
            mapOf("platform" to "app", "templ" to "home,index"),
            targetingOf(AdRequests.buildHomeRequest())
        )
    }
}
