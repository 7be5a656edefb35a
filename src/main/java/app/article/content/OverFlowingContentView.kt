/*
 * Renders an overflowing content block: an image with caption and credit, a label, and a column of
 * HTML paragraphs. The layout is inflated and its child views are found once in init. bindContent
 * then rebuilds the paragraph views, styles the label the same way, and loads the image through
 * Glide with a corner transform and a sized placeholder. localLinkMovementMethod must be assigned
 * before bindContent, because every styled paragraph and the label read it. Image helpers and
 * caption binding are delegated to ContentViewHelper.
 */
package app.article.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import article.R
import article.detail.TextSizes
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import viewhelpers.ContentViewHelper
import themes.ColorResolver
import placeholders.PlaceholderTypes
import placeholder.PlaceholderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class OverFlowingContentView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FollowedListener(context, attrs, defStyle) {
    private val viewHelper: ContentViewHelper = ContentViewHelper(context, OverFlowingContentView::class.java.simpleName)

    private val imageView: ImageView
    private val paragraphsLayout: LinearLayout
    private val captionView: TextView
    private val creditView: TextView
    private val fullWidthLabel: MaterialTextView

    /**
     * Shared by all paragraph views and the label; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: ArticleLinkMovementMethod

    init {
        inflate(context, R.layout.overflowing_view, this)

        imageView = findViewById(R.id.ivOverFlowing)
        paragraphsLayout = findViewById(R.id.llOverFlowingParagraphs)
        captionView = findViewById(R.id.lblImageContentCaption)
        creditView = findViewById(R.id.lblImageContentCredit)
        fullWidthLabel = findViewById(R.id.lblOverFlowingFullWidth)

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
        // The paragraph column is inset by the large margin on its start and end sides, so
        // right-to-left layouts mirror the inset.
        paragraphsLayout.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun addParagraph(text: String, textSizeProvider: TextSizes, paddingBottom: Int) =
        MaterialTextView(context).let { textView ->
            stylePadParagraph(textView, textSizeProvider, text, paddingBottom)
            paragraphsLayout.addView(textView)
        }

    private fun stylePadParagraph(paragraph: MaterialTextView, textSizeProvider: TextSizes, paragraphText: String, paddingBottom: Int) {
        styleParagraph(paragraph, textSizeProvider, paragraphText)
        paragraph.setPaddingRelative(0, 0, 0, paddingBottom)
    }

    /**
     * Applies the body paragraph appearance first, then overrides line spacing, text colour, link
     * colour and text size, so those values win over the style. The formatter receives
     * previewLineCount as the bullet size and the small gap dimension as the bullet gap.
     */
    private fun styleParagraph(paragraphView: MaterialTextView, textSizeProvider: TextSizes, paragraphText: String) =
            with(paragraphView) {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Body1_Paragraph)
                setLineSpacing(resources.getDimensionPixelSize(R.dimen.lineSpacingExtraParagraph).toFloat(), 1f)
                setTextColor(ColorResolver.resolveColor(this@OverFlowingContentView.context, android.R.attr.textColorSecondary))
                setLinkTextColor(ColorResolver.resolveColor(this@OverFlowingContentView.context, R.attr.colorway))
                movementMethod = localLinkMovementMethod

                textSize = textSizeProvider.paragraphHeight()
                text = HtmlContentFormatter.format(paragraphText, textSizeProvider.previewLineCount(), resources.getDimensionPixelSize(R.dimen.trinity_mirror_gap_small))
            }

    fun bindContent(overFlowingContent: OverFlowingContent, textSizeProvider: TextSizes) {
        // Clears previously added paragraphs, so rebinding a recycled view does not stack old text
        // under new.
        paragraphsLayout.removeAllViews()
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.paragraphVerticalMargin)

        // Every paragraph except the last gets the bottom margin: with three paragraphs, indices 0
        // and 1 are padded and index 2 gets 0. Null text becomes an empty paragraph.
        overFlowingContent.paragraphs.forEachIndexed { index, content ->
            addParagraph(content.text ?: "", textSizeProvider, if (index == overFlowingContent.paragraphs.size - 1) 0 else paddingBottom)
        }

        styleParagraph(fullWidthLabel, textSizeProvider, overFlowingContent.label.text ?: "")

        val url = overFlowingContent.image.url
        val type = PlaceholderTypes.Default
        // Missing image dimensions are passed as 0 to the placeholder factory. The placeholder and
        // the corner transform both use the Default corner type.
        Glide.with(context)
                .load(url)
                .transform(CenterCrop(), makeCornersTransform(type))
                .placeholder(createImageDrawable(overFlowingContent.image.width ?: 0, overFlowingContent.image.height ?: 0, type))
                .into(imageView)

        captionView.text = overFlowingContent.image.caption
        bindCaptionAndCredit(captionView, creditView, overFlowingContent.image.credit)
    }

    /**
     * Thin pass-throughs to ContentViewHelper, which was created with this class's simple name.
     */
    fun getCenterCropTransformation() = viewHelper.getCenterCropTransformation()
    fun getDefaultPlaceholder() = viewHelper.getDefaultPlaceholder()
    fun makeCornersTransform(cornersType: PlaceholderTypes) = viewHelper.makeCornersTransform(cornersType)
    fun createImageDrawable(imageWidth: Int, imageHeight: Int, cornersType: PlaceholderTypes) = viewHelper.createImageDrawable(imageWidth, imageHeight, cornersType)
    fun bindCaptionAndCredit(caption: TextView?, credit: TextView?, mediaCredit: String?) = viewHelper.bindCaptionAndCredit(caption, credit, mediaCredit)
    fun bindAnalytics(placeholderFactory: PlaceholderFactory?, container: View) = viewHelper.bindAnalytics(placeholderFactory, container)
}
