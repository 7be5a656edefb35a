/*
 * Turns ISO-style timestamp strings into short, upper-cased display dates made of the year, an
 * abbreviated month and the day. It can also format Date values directly.
 */
package app.util

import logging.Logger

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats dates for display in the UI.
 */
class DateDisplayFormatter {
    private val isoParser = SimpleDateFormat(ISO_8601_DATE_TIME_FORMAT, Locale.UK)
    private val displayFormat = SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.UK)

    fun formatDisplayDate(date: Date): String =
        displayFormat.format(date)

    fun formatTimestampForDisplay(timestamp: String): String = try {
        val date = isoParser.parse(timestamp)!!

        formatDisplayDate(date)
    } catch (e: ParseException) {
        Logger.e(e, "Error parsing timestamp: %s", timestamp)
        ""
    }.uppercase(Locale.UK)

    companion object {
        private const val ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val DISPLAY_DATE_FORMAT = "yyyy MMM d"
    }
}
