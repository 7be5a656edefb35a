/*
 * Checks the limits EventParams puts on values and custom keys, and that it writes into its own
 * bundle rather than the one it was given.
 */
package app.analytics

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventParamsTest {

    @Test
    fun values_areCutTo100Characters_andMissingOnesGetThePlaceholder() {
        val params = EventParams(Bundle())

        // 120 characters go in and only the first 100 are kept.
        params.setHeadline("h".repeat(120))
        params.setSection(null)
        // Null and empty values are treated alike; both become the placeholder.
        params.setAuthorName("")

        assertEquals("h".repeat(100), params.bundle.getString("headline"))
        assertEquals("NOT-SET-IN-APP", params.bundle.getString("section"))
        assertEquals("NOT-SET-IN-APP", params.bundle.getString("authorName"))
    }

    @Test
    fun customKeys_areCutTo40Characters() {
        val params = EventParams(Bundle())

        // A 50-character key is stored under its first 40 characters, with the value unchanged.
        params.putCustom("k".repeat(50), "value")

        assertEquals("value", params.bundle.getString("k".repeat(40)))
    }

    @Test
    fun params_workOnACopy_soTheSharedAttributesStayUnchanged() {
        val shared = Bundle().apply { putString("platform", "NativeApp") }

        val params = EventParams(shared)
        params.setArticleId("1234")

        assertEquals("NativeApp", params.bundle.getString("platform"))
        // Entries of the given bundle are visible through params.bundle, but keys added later do
        // not reach the original.
        assertFalse(shared.containsKey("articleId"))
    }
}
