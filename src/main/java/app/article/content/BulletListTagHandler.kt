/*
 * Adds bullet spans for list items when Html.fromHtml is given this handler. An opening li leaves
 * a zero-length Bullet marker at the current end. The closing li appends two newlines, removes the
 * latest marker and spans a BulletSpan from the marker's start to the new end, so the blank lines
 * are included.
 */
package app.article.content

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class BulletListTagHandler : Html.TagHandler {

    class Bullet

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        with(output) {
            if (tag == "li" && opening) {
                setSpan(Bullet(), length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            if (tag == "li" && !opening) {
                append("\n\n")
                getSpans(0, length, Bullet::class.java).lastOrNull()
                    ?.let { bullet ->
                        val start = getSpanStart(bullet)
                        removeSpan(bullet)
                        if (start != length) {
                            setSpan(BulletSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
            }
        }
    }
}
