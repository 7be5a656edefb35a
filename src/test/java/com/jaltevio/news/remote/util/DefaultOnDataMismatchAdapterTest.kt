/*
 * Checks the factory that lets a Moshi adapter put a default in place of a value of the wrong
 * type, using the duration field of a video DTO. Without the factory, a string where an int is
 * expected makes the whole parse throw. With the factory registered for the primitive int type and
 * a default of -1, a mismatched or null duration becomes -1 while the other fields still parse,
 * and a proper number is kept.
 */
package com.jaltevio.news.remote.util

import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultOnDataMismatchAdapterTest {

    /**
     * The duration is inserted as raw JSON, so callers pass a quoted string, null or a bare number
     * to get each case.
     */
    private fun videoJson(duration: String) =
        """{"data":{"type":"video","id":3,"attributes":{"videoId":"abc123","duration":$duration,"brandSafety":"safe","title":"Match"}}}"""

    /**
     * Registered for the primitive int type only, so only int-typed values fall back to -1.
     */
    private val lenientDurations = Moshi.Builder()
        .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.javaPrimitiveType!!, -1, false))
        .build()
        .adapter(ContentVideoDto::class.java)

    @Test(expected = JsonDataException::class)
    fun withoutTheFactory_aMismatchFailsTheWholeDto() {
        // The quoted value is a JSON string where an int is expected, so the default adapter
        // throws.
        Moshi.Builder().build().adapter(ContentVideoDto::class.java).fromJson(videoJson("\"long\""))
    }

    @Test
    fun aFieldOfTheWrongType_getsTheDefault_andTheRestIsParsed() {
        val dto = lenientDurations.fromJson(videoJson("\"long\""))!!
        assertEquals(-1, dto.videoDuration)
        assertEquals("abc123", dto.videoId)
        assertEquals("safe", dto.brandSafety)
        assertEquals("Match", dto.title)
    }

    @Test
    fun aNullValue_getsTheDefault_andAMatchingValueIsKept() {
        assertEquals(-1, lenientDurations.fromJson(videoJson("null"))!!.videoDuration)
        // A matching number, 95, passes through unchanged instead of being replaced by the
        // default.
        assertEquals(95, lenientDurations.fromJson(videoJson("95"))!!.videoDuration)
    }
}
