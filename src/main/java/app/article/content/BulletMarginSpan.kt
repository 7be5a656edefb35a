package app.article.content

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Paints a filled circular bullet in the leading margin at the start of the span.
 *
 * Rendering: on hardware-accelerated canvases, uses a cached [Path]; on software canvases,
 * draws directly with [Canvas.drawCircle].
 */
class BulletMarginSpan(
        private val bulletRadius: Int = 4,
        private val gapWidth: Int = 2,
        private val color: Int = 0
) : LeadingMarginSpan {
    /**
     * Lazily-created circle path used on hardware-accelerated canvases. Cached after the first
     * draw since bulletRadius never changes.
     */
    private var circlePath: Path? = null

    /**
     * The margin is the bullet diameter plus the gap, so the defaults give 4 * 2 + 2 = 10 px.
     */
    override fun getLeadingMargin(first: Boolean): Int = bulletRadius * 2 + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only the line where the span starts gets a bullet. Wrapped lines get the indent only.
        if ((text as Spanned).getSpanStart(this) == start) {
            // The paint is shared with the text, so its style is saved here and restored after the
            // fill.
            val style = paint.style
            paint.style = Paint.Style.FILL

            val cy =
                if (layout != null) {
                    // With a layout, the centre sits one diameter above the first line's baseline,
                    // so baseline 40 and radius 4 give 32. Without one, the centre is the line's
                    // vertical middle.
                    layout.getLineBaseline(layout.getLineForOffset(start)) - bulletRadius * 2f
                } else {
                    (top + bottom) / 2f
                }
            // dir is +1 or -1, so the bullet sits one radius inward from x in either text
            // direction.
            val cx = (x + dir * bulletRadius).toFloat()

            if (canvas.isHardwareAccelerated) {
                // Draw a pre-computed circle Path.
                // Path is created once per span instance and reused across frames.
                if (circlePath == null) {
                    circlePath =
                            Path().apply {
                                // The circle is built around the origin. The canvas is moved to
                                // (cx, cy) and restored after drawing.
                                addCircle(0f, 0f, bulletRadius.toFloat(), Path.Direction.CW)
                            }
                }
                canvas.save()
                canvas.translate(cx, cy)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(cx, cy, bulletRadius.toFloat(), paint)
            }
            paint.style = style
        }
    }

    companion object
}
