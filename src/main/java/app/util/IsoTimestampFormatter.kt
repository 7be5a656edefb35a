/*
 * Writes epoch milliseconds as ISO 8601 text in UTC, and the UTC zone is what makes the literal Z
 * suffix true. For example, 1500 ms gives seconds 01 and milliseconds 500.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats timestamps into ISO 8601 format.
 */
class IsoTimestampFormatter {
    private val formatter = SimpleDateFormat(ISO_8601_DATE_TIME_FORMAT, Locale.UK)
        .apply { 
            timeZone = TimeZone.getTimeZone("UTC") 
        }

    fun formatTimestamp(timestamp: Long): String =
        formatter.format(Date(timestamp))

    companion object {
        private const val ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
