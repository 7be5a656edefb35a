/*
 * Formats small HTML snippets through HtmlContentFormatter.format, passing 4 and 2 as bullet size
 * and gap, and checks the resulting text and spans. The last test drives BulletListTagHandler by
 * hand, calling handleTag for opening and closing tags around appended text in the way Android's
 * Html parser calls a TagHandler, to pin where each bullet starts and ends.
 */
package app.article.content

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.text.style.URLSpan
import com.jaltevio.article.fragment.paragraph.URLSpanBoldAndNoUnderline
import javax.xml.parsers.SAXParserFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Paragraph HTML as the article shows it: links bold without underline, list items with bullets.
 */
@RunWith(RobolectricTestRunner::class)
class HtmlContentFormatterTest {

    /**
     * Lists every span of the given type over the whole text.
     */
    private fun <T> Spanned.spans(type: Class<T>): List<T> = getSpans(0, length, type).toList()

    @Test
    fun linksBecomeBoldUnderlineFreeSpansKeepingTheirUrlAndRange() {
        val text = HtmlContentFormatter.format("<p>Read <a href=\"https://localhost/story\">this story</a> now</p>", 4, 2)

        assertEquals("Read this story now", text.toString())
        val link = text.spans(URLSpan::class.java).single()
        // The link is found as a URLSpan but must be the bold, underline-free subclass, so a plain
        // URLSpan left in place would fail here.
        assertTrue(link is URLSpanBoldAndNoUnderline)
        assertEquals("https://localhost/story", link.url)
        assertEquals("this story", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
    }

    @Test
    fun listItemsGetBulletMarginsSizedFromTheBulletSizeAndGap() {
        val text = HtmlContentFormatter.format("<ul><li>One</li><li>Two</li></ul>", 4, 2)

        // format leaves no plain BulletSpan behind; list items carry BulletMarginSpan instead.
        assertTrue(text.spans(BulletSpan::class.java).isEmpty())
        val bullets = text.spans(BulletMarginSpan::class.java)
        assertEquals(listOf("One", "Two"), bullets.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString().trim() })
        // With bullet size 4 and gap 2 the margin is 4 * 2 + 2 = 10: twice the bullet size plus
        // the gap.
        assertEquals(4 * 2 + 2, bullets[0].getLeadingMargin(true))
    }

    @Test
    fun paragraphsAreSeparatedByABlankLineWithNoneLeftAtTheEnd() {
        val text = HtmlContentFormatter.format("<p>First</p><p>Second</p>", 4, 2)

        // One blank line between paragraphs, and the trailing newlines are trimmed.
        assertEquals("First\n\nSecond", text.toString())
    }

    @Test
    fun theTagHandlerBulletsEachItemFromItsStartThroughItsBlankLine() {
        // Starting with "Intro" checks that the first bullet begins where the item opens, at index
        // 5, not at the start of the text.
        val output = SpannableStringBuilder("Intro")
        val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
        val handler = BulletListTagHandler()

        handler.handleTag(true, "li", output, reader)
        output.append("One")
        handler.handleTag(false, "li", output, reader)
        handler.handleTag(true, "li", output, reader)
        output.append("Two")
        handler.handleTag(false, "li", output, reader)
        // The text expected next shows that each closing li leaves a blank line after its item,
        // and the bullet spans cover it.
        handler.handleTag(true, "p", output, reader)

        assertEquals("IntroOne\n\nTwo\n\n", output.toString())
        val bullets = output.spans(BulletSpan::class.java)
        assertEquals(listOf("One\n\n", "Two\n\n"), bullets.map { output.subSequence(output.getSpanStart(it), output.getSpanEnd(it)).toString() })
        // Temporary Bullet markers are gone once the items close; only BulletSpan remains.
        assertTrue(output.spans(BulletListTagHandler.Bullet::class.java).isEmpty())
    }
}
