package timeformat

import android.content.Context
import java.util.Locale

/**
 * The clock and locale of the device.
 */
class AndroidTimeSource(private val context: Context) {

    fun now(): Long = System.currentTimeMillis()

    fun locale(): Locale = context.resources.configuration.locales[0]
}
