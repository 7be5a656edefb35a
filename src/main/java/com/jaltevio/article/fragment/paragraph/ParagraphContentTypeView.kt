/*
 * Text view for one article paragraph. The constructor fixes padding, text appearance, line
 * spacing and colors, drawing links in the colorway attribute color. setContent then applies the
 * paragraph text size and sets the text that HtmlContentFormatter builds from the raw content, the
 * preview line count and a small gap dimension.
 */
package com.jaltevio.article.fragment.paragraph

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Dimension
import androidx.core.widget.TextViewCompat
import app.article.content.HtmlContentFormatter
import article.detail.TextSizes
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.article.R
import colors.colorAttr

class ParagraphContentTypeView(context: Context, attrs: AttributeSet? = null) : MaterialTextView(context, attrs) {
    init {
        val viewMargin: Int = resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
        val paragraphVerticalPadding: Int = resources.getDimensionPixelSize(R.dimen.paragraphVerticalMargin)
        setPaddingRelative(viewMargin, paragraphVerticalPadding, viewMargin, paragraphVerticalPadding)
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Body1_Paragraph)
        // The extra spacing is added in pixels with a multiplier of 1, so it does not scale with
        // text size.
        setLineSpacing(resources.getDimensionPixelSize(R.dimen.lineSpacingExtraParagraph).toFloat(), 1f)
        setTextColor(context.colorAttr(android.R.attr.textColorSecondary))
        setLinkTextColor(context.colorAttr(R.attr.colorway))
    }

    fun setContent(content: String?, textSizeProvider: TextSizes) {
        // A null content leaves the previous text and text size unchanged.
        content?.let {
            val lineCount: Int = textSizeProvider.previewLineCount()
            val gap = resources.getDimensionPixelSize(R.dimen.trinity_mirror_gap_small)

            setTextSize(Dimension.SP, textSizeProvider.paragraphHeight())
            setText(HtmlContentFormatter.format(content, lineCount, gap))
        }
    }
}
