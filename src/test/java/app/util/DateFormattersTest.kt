/*
 * Checks the two date formatters: ISO timestamps are written in UTC with milliseconds, and display
 * dates are upper-cased, with an empty string for input that cannot be parsed.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateFormattersTest {

    @Test
    fun isoTimestamp_isFormattedInUtc() {
        assertEquals("1970-01-01T00:00:00.000Z", IsoTimestampFormatter().formatTimestamp(0))
        // 1551781230456 ms is 10:20:30.456 UTC, and the milliseconds survive.
        assertEquals("2019-03-05T10:20:30.456Z", IsoTimestampFormatter().formatTimestamp(1551781230456))
    }

    @Test
    fun displayDate_isUpperCased_andBadInputGivesEmpty() {
        val saved = TimeZone.getDefault()
        // The display formatter depends on the default zone, so UTC is forced here and restored in
        // finally so other tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val formatter = DateDisplayFormatter()
            assertEquals("2019 MAR 5", formatter.formatTimestampForDisplay("2019-03-05T10:20:30.456Z"))
            // Input that is not in ISO form gives an empty string instead of an exception.
            assertEquals("", formatter.formatTimestampForDisplay("5 March 2019"))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
