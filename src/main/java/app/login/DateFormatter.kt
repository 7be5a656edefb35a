/*
 * A contract for formatting dates, parsing strings back into dates, and checking whether a string
 * is a valid date.
 */
package app.login

import java.util.Date

interface DateFormatter {
    fun formatDate(date: Date): String?
    fun parseDate(dateAsString: String?): Date?
    fun isValidDate(dateAsString: String?): Boolean
}
