/*
 * Converts an HTML string into styled text for article paragraphs in four steps: parse, swap list
 * bullets for BulletMarginSpan, strip one blank-line pair from each end, then restyle links. The
 * steps run in that order, so each later step sees the bullets and trimmed text that the earlier
 * ones produced.
 */
package app.article.content

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import com.jaltevio.article.fragment.paragraph.URLSpanBoldAndNoUnderline
import logging.Logger

object HtmlContentFormatter {

    /**
     * From API 24 the framework's legacy mode emits BulletSpans for list items by itself. Older
     * versions rely on BulletListTagHandler to add them, so the later steps can treat both paths
     * alike.
     */
    private fun parseHtml(text: String): Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        else
            @Suppress("DEPRECATION") Html.fromHtml(text, null, BulletListTagHandler())

    private fun addBulletSpans(
            input: Spanned,
            bulletTextSizePx: Int,
            bulletGapPx: Int
    ): SpannableStringBuilder {
        return SpannableStringBuilder(input).also { builder ->
            val length = builder.length
            // Each BulletSpan keeps its range but is replaced by a BulletMarginSpan whose radius
            // is the bulletTextSizePx argument and whose gap is bulletGapPx.
            builder.getSpans(0, length, BulletSpan::class.java).forEach {
                val spanStart = builder.getSpanStart(it)
                val spanEnd = builder.getSpanEnd(it)
                builder.removeSpan(it)
                builder.setSpan(BulletMarginSpan(bulletTextSizePx, bulletGapPx), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Takes some HTML text and produces a formatted [Spannable]. If the given text contains any
     * lists, any list items will render with [bullets][BulletMarginSpan]. Any links will render
     * [in bold and with no underline][URLSpanBoldAndNoUnderline].
     *
     * In case the given text can't be parsed, the original text is included in a [SpannableString]
     * and returned.
     */
    @JvmStatic
    fun format(text: String, bulletTextSizePx: Int, bulletGapPx: Int): Spannable =
            try {
                parseHtml(text)
                        .let { addBulletSpans(it as SpannableStringBuilder, bulletTextSizePx, bulletGapPx) }
                        .let { trimNewlines(it) }
                        .let { applyLinkStyle(it) }
            } catch (nfe: NumberFormatException) {
                Logger.e(nfe, "Failed to format text: $text")
                SpannableString(text)
            }

    private fun applyLinkStyle(spannable: Spannable): Spannable {
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        if (urlSpans.isEmpty()) {
            return spannable
        }
        // Each URLSpan is replaced over the same range by a URLSpanBoldAndNoUnderline carrying the
        // same URL. Text without links is returned untouched.
        urlSpans.forEach { span ->
            val url = span.url
            replaceSpan(spannable, span, URLSpanBoldAndNoUnderline(url))
        }
        return spannable
    }

    private fun replaceSpan(spannable: Spannable, previous: Any, replacement: Any) {
        val start = spannable.getSpanStart(previous)
        val end = spannable.getSpanEnd(previous)
        spannable.removeSpan(previous)
        spannable.setSpan(replacement, start, end, 0)
    }

    private fun trimNewlines(input: SpannableStringBuilder): SpannableStringBuilder {
        var builder: SpannableStringBuilder = SpannableStringBuilder(input)
        // Removes at most two newlines at each end, the same pair the tag handler appends after
        // every list item. For example, "\n\nA\n\n" becomes "A", while "\n\n\nA" becomes "\nA".
        if (builder.startsWith("\n\n")) {
            builder = builder.delete(0, 2)
        }
        if (builder.endsWith("\n\n")) {
            builder = builder.delete(builder.length -2, builder.length)
        }
        return builder
    }
}
