package timeformat

/**
 * Formats the publication times of articles.
 */
interface TimeFormatter {

    /** The date a teaser shows for a publication time in epoch milliseconds. */
    fun getTeaserDate(publishedDate: Long): String
}
