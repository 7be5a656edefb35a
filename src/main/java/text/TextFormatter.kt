package text

import androidx.core.text.HtmlCompat

/**
 * Turns text that the article API sends HTML-escaped (e.g. "Crime &amp; Courts") into plain text.
 */
class TextFormatter {
    companion object {
        fun format(text: String): String =
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }
}
