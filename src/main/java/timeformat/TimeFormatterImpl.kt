package timeformat

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Times within the last day read as relative ("5 minutes ago"); older ones take the format.
 */
class TimeFormatterImpl(
    private val timeSource: AndroidTimeSource,
    private val format: String
) : TimeFormatter {

    override fun getTeaserDate(publishedDate: Long): String {
        val now = timeSource.now()
        return if (now - publishedDate in 0 until DateUtils.DAY_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(publishedDate, now, DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            SimpleDateFormat(format, timeSource.locale()).format(Date(publishedDate))
        }
    }
}
